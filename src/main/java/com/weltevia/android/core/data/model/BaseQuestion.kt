/*
 * Parcelable, so questions can travel in Bundles and Intents; note, nextQuestionId,
 * startQuestionnaireFlow, hideIfAnswered and headerImage are nullable, so each may be absent.
 */
package com.weltevia.android.core.data.model

import android.os.Parcelable

/**
 * A questionnaire question of any type.
 */
interface BaseQuestion : Parcelable {
    val id: String
    val paramKey: String
    val text: String
    val note: String?
    val isSkippable: Boolean
    val nextQuestionId: String?
    val startQuestionnaireFlow: Boolean?
    val hideIfAnswered: Boolean?
    val headerImage: String?

    fun hasPreviousAnswer(): Boolean
}
