/*
 * Turns raw questionnaire and fitness-profile responses into app models. QuestionRaw.toAppModel
 * picks one question class based on getType() and copies the shared fields into it. Answers and
 * show-if conditions go through their own mappers. The survey mapper converts every question,
 * drops the ones that map to null and, unless firstTime is set, also drops those whose
 * hideIfAnswered is true. No state is shared between calls; each question conversion creates its
 * own date formatter.
 */
package com.weltevia.android.core.data.model

import java.text.SimpleDateFormat

/**
 * Questions whose conversion returns null are dropped, so the profile can hold fewer questions
 * than the response.
 */
fun FitnessProfileResponse.toAppModel(): FitnessProfile =
        FitnessProfile(questions.map { it.toAppModel() }.filterNotNull())

fun getQuestionType(type: String): QuestionTypeRaw? {
    // Returns the first QuestionTypeRaw whose type string equals the argument exactly, or null
    // when no value matches.
    return QuestionTypeRaw.values().find { it.type == type }
}

fun ShowIfRaw.toAppModel(): ShowIf {
    return ShowIf(questionId = this.questionId, givenAnswers = this.givenAnswers)
}

fun AnswerRaw.toAppModel(): AnswerItem {
    // Only an exact match on PUSH_PERMISSION's type string gives that action; every other value
    // becomes NONE.
    val action = if (AnswerActionType.PUSH_PERMISSION.type == this.action) {
        AnswerActionType.PUSH_PERMISSION
    } else {
        AnswerActionType.NONE
    }

    return AnswerItem(id = id,
            text = text,
            nextQuestionId = nextQuestionId,
            note = note,
            iconUrl = iconUrl,
            showIf = showIf?.toAppModel(),
            viewType = viewType,
            action = action,
            paramValue = paramValue,
            overrideMultiSelect = overrideMultiSelect,
            selectedColor = selectedColor)
}

/**
 * Returns null only when getType() is null. Missing answers for MULTIPLE_CHOICE, or a missing range
 * for the range and date types, throws instead.
 */
fun QuestionRaw.toAppModel(): BaseQuestion? {

    // Expects year-month-day text; SimpleDateFormat.parse throws ParseException when the start of
    // a string does not fit this pattern.
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    return when (getType()) {
        QuestionTypeRaw.PROFILE_PHOTO_UPLOAD ->
            ProfileUploadQuestion(id = id,
                    paramKey = paramKey,
                    text = text,
                    note = description,
                    isSkippable = isSkippable,
                    nextQuestionId = nextQuestionId,
                    startQuestionnaireFlow = startQuestionnaireFlow,
                    hideIfAnswered = hideIfAnswered,
                    headerImage = headerImage)
        // maxNumberSelected falls back to Int.MAX_VALUE, which means no upper limit, and
        // minNumberSelected falls back to 1. answers!! throws NullPointerException when the raw
        // question has no answer list.
        QuestionTypeRaw.MULTIPLE_CHOICE ->
            MultipleChoiceQuestion(id = id,
                    paramKey = paramKey,
                    text = text,
                    note = description,
                    isSkippable = isSkippable,
                    nextQuestionId = nextQuestionId,
                    startQuestionnaireFlow = startQuestionnaireFlow,
                    hideIfAnswered = hideIfAnswered,
                    headerImage = headerImage,
                    maxNumberSelected = maxNumberSelected
                            ?: Int.MAX_VALUE,
                    minNumberSelected = minNumberSelected
                            ?: 1,
                    isMultiSelect = this.isMultiSelect,
                    answers = answers!!.map { it.toAppModel() },
                    previouslySubmittedAnswer = previouslySubmittedAnswer?.multipleResponse,
                    listType = listType)
        // A push-notification question becomes a plain GoNextQuestion that carries no answers,
        // range or previous answer.
        QuestionTypeRaw.PUSH_NOTIFICATION ->
            GoNextQuestion(id = id,
                    paramKey = paramKey,
                    text = text,
                    note = description,
                    isSkippable = isSkippable,
                    nextQuestionId = nextQuestionId,
                    startQuestionnaireFlow = startQuestionnaireFlow,
                    hideIfAnswered = hideIfAnswered,
                    headerImage = headerImage)
        // A missing range throws at range!!. min, max and default are each converted with toInt().
        // The previous answer stays null when either the submitted answer or its singleResponse is
        // null.
        QuestionTypeRaw.RANGE ->
            RangeQuestion(id = id,
                    paramKey = paramKey,
                    text = text,
                    note = description,
                    isSkippable = isSkippable,
                    nextQuestionId = nextQuestionId,
                    startQuestionnaireFlow = startQuestionnaireFlow,
                    hideIfAnswered = hideIfAnswered,
                    headerImage = headerImage,
                    min = this.range!!.min.toInt(),
                    max = this.range!!.max.toInt(),
                    default = this.range!!.rangeDefaultValue.toInt(),
                    unit = this.unit,
                    previouslySubmittedAnswer = previouslySubmittedAnswer?.singleResponse?.toInt(),
                    move = this.move,
                    moveCTA = this.moveCTA
            )
        // Builds the same RangeQuestion as RANGE, so the two types cannot be told apart after
        // conversion.
        QuestionTypeRaw.STRENGTH_RANGE ->
            RangeQuestion(id = id,
                    paramKey = paramKey,
                    text = text,
                    note = description,
                    isSkippable = isSkippable,
                    nextQuestionId = nextQuestionId,
                    startQuestionnaireFlow = startQuestionnaireFlow,
                    hideIfAnswered = hideIfAnswered,
                    headerImage = headerImage,
                    min = this.range!!.min.toInt(),
                    max = this.range!!.max.toInt(),
                    default = this.range!!.rangeDefaultValue.toInt(),
                    unit = this.unit,
                    previouslySubmittedAnswer = previouslySubmittedAnswer?.singleResponse?.toInt(),
                    move = move,
                    moveCTA = moveCTA)
        // isPace true here and false for HEIGHT is the only difference between the two branches.
        QuestionTypeRaw.PACE ->
            PaceHeightQuestion(id = id,
                    paramKey = paramKey,
                    text = text,
                    note = description,
                    isSkippable = isSkippable,
                    nextQuestionId = nextQuestionId,
                    startQuestionnaireFlow = startQuestionnaireFlow,
                    hideIfAnswered = hideIfAnswered,
                    headerImage = headerImage,
                    isPace = true,
                    previouslySubmittedAnswer = previouslySubmittedAnswer?.singleResponse?.toInt())
        QuestionTypeRaw.HEIGHT ->
            PaceHeightQuestion(id = id,
                    paramKey = paramKey,
                    text = text,
                    note = description,
                    isSkippable = isSkippable,
                    nextQuestionId = nextQuestionId,
                    startQuestionnaireFlow = startQuestionnaireFlow,
                    hideIfAnswered = hideIfAnswered,
                    headerImage = headerImage,
                    isPace = false,
                    previouslySubmittedAnswer = previouslySubmittedAnswer?.singleResponse?.toInt())
        // Every bound is parsed with the local formatter and must not be null. Unlike the other
        // branches, a submitted answer with a null singleResponse throws here instead of giving
        // null.
        QuestionTypeRaw.DATE ->
            DateQuestion(id = id,
                    paramKey = paramKey,
                    text = text,
                    note = description,
                    isSkippable = isSkippable,
                    nextQuestionId = nextQuestionId,
                    startQuestionnaireFlow = startQuestionnaireFlow,
                    hideIfAnswered = hideIfAnswered,
                    headerImage = headerImage,
                    min = simpleDateFormat.parse(this.range!!.min)!!,
                    max = simpleDateFormat.parse(this.range!!.max)!!,
                    default = simpleDateFormat.parse(this.range!!.rangeDefaultValue)!!,
                    previouslySubmittedAnswer = previouslySubmittedAnswer?.let { simpleDateFormat.parse(it.singleResponse!!) })
        // An unrecognised type gives null, and the collection mappers filter it out.
        null -> null
    }
}

/**
 * When firstTime is set, every question that converts is kept. Otherwise, questions with
 * hideIfAnswered true are also removed, while null or false keep them. Example: three raw
 * questions, one with an unknown type and one hidden, give two entries on a first run and one
 * otherwise. The final !! cannot fail because nulls were already removed, and totalQuestions is
 * not copied into the Survey.
 */
inline fun QuestionnarieV2RawResponse.toAppModel(firstTime: Boolean): Survey {

    return Survey(firstSurveyQuestionId = firstSurveyQuestionId,
            questions = questions.mapValues { it.value.toAppModel() }
                    .filterValues {
                        if (firstTime) {
                            it != null
                        } else {
                            it != null && (it.hideIfAnswered == null || it.hideIfAnswered != true)
                        }
                    }.mapValues { it.value!! })
}
