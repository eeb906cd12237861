/*
 * Raw questionnaire payload: the start question id, questions keyed by id, and a total count.
 */
package com.weltevia.android.core.data.model

data class QuestionnarieV2RawResponse(val firstSurveyQuestionId: String,
                                      val questions: Map<String, QuestionRaw>,
                                      val totalQuestions: Int)
