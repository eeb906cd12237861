/*
 * Pairs the id of the first question with the questions, keyed by id.
 */
package com.weltevia.android.core.data.model

data class Survey(
        val firstSurveyQuestionId: String,
        var questions: Map<String, BaseQuestion>
)
