/*
 * Builds one server answer record from several question kinds, each constructor filling the answer
 * fields and raw type tag for its kind.
 */
package com.weltevia.android.core.data.model

import java.util.Date

data class DataResponse(
        val answerId: List<String>?,
        val answerParamValue: Map<String, String>?,
        val answerValue: String,
        val paramKey: String,
        val questionId: String,
        val questionType: String
) {
    /**
     * Joining a one-element list yields just that element, so answerValue is the server date
     * string alone.
     */
    constructor(question: DateQuestion, date: Date): this(
            null,
            null,
            listOf(question.toServerDate(date)).joinToString(),
            question.paramKey,
            question.id,
            QuestionTypeRaw.DATE.type)

    constructor(question: RangeQuestion, progress: Int): this(
            null,
            null,
            listOf(progress.toString()).joinToString(),
            question.paramKey,
            question.id,
            QuestionTypeRaw.RANGE.type)

    /**
     * isPace picks the type tag; a unit of 170 becomes answerValue "170".
     */
    constructor(question: PaceHeightQuestion, unit: Int): this(
            null,
            null,
            unit.toString(),
            question.paramKey,
            question.id,
            if (question.isPace) QuestionTypeRaw.PACE.type else QuestionTypeRaw.HEIGHT.type)

    /**
     * Only selected options count; duplicate answer ids stay in the list, but the map keeps the
     * last paramValue.
     */
    constructor(question: MultipleChoiceQuestion, items: List<Option>): this(
            items.filter { it.selected }.map { it.answer.id },
            items.filter { it.selected }.map { it.answer.id to it.answer.paramValue }.toMap(),
            "",
            question.paramKey,
            question.id,
            QuestionTypeRaw.MULTIPLE_CHOICE.type)
}
