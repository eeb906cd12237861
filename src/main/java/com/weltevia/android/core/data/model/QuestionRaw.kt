/*
 * Holds one questionnaire question as received, with its answer options, selection limits, link to
 * the next question and optional display extras, and resolves its raw type string through
 * getQuestionType.
 */
package com.weltevia.android.core.data.model

data class QuestionRaw(
    val answers: List<AnswerRaw>? = null,
    val description: String,
    val id: String,
    val paramKey: String,
    val isMultiSelect: Boolean = false,
    val isSkippable: Boolean = false,
    val maxNumberSelected: Int?,
    val minNumberSelected: Int?,
    val nextQuestionId: String,
    val range: RangeRaw? = null,
    val text: String,
    val type: String,
    val unit: String? = null,
    val previouslySubmittedAnswer: PreviouslySubmittedAnswer?,
    val move: VisualGuideMove?,
    val moveCTA: String?,
    val startQuestionnaireFlow: Boolean?,
    val hideIfAnswered: Boolean?,
    val headerImage: String?,
    val listType: String?,
) {
    /**
     * Runs on every call with no caching, so the result always reflects the current type string.
     */
    fun getType() = getQuestionType(type)
}
