/*
 * A questionnaire step that only leads onward and stores no answer. hasPreviousAnswer always
 * returns false. @Keep keeps the class from being removed or renamed by code shrinking, and
 * @Parcelize makes it parcelable.
 */
package com.weltevia.android.core.data.model

import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class GoNextQuestion(
    override val id: String,
    override val paramKey: String,
    override val text: String,
    override val note: String?,
    override val isSkippable: Boolean,
    override val nextQuestionId: String?,
    override val startQuestionnaireFlow: Boolean?,
    override val hideIfAnswered: Boolean?,
    override val headerImage: String?
) : BaseQuestion {
    override fun hasPreviousAnswer(): Boolean = false
}
