/*
 * Builds a survey from a raw questionnaire response; it is a class rather than an object because
 * each instance holds the firstTime flag passed to toAppModel.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.QuestionnarieV2RawResponse
import com.weltevia.android.core.data.model.Survey
import com.weltevia.android.core.data.model.toAppModel
import io.reactivex.functions.Function

internal class OnboardingQuestionnaireV3Mapper(private val firstTime: Boolean) : Function<QuestionnarieV2RawResponse, Survey> {
    override fun apply(it: QuestionnarieV2RawResponse): Survey = it.toAppModel(firstTime)
}
