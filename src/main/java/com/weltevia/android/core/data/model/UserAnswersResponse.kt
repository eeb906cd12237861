/*
 * Wraps the list of DataResponse entries for user answers.
 */
package com.weltevia.android.core.data.model

data class UserAnswersResponse(val userAnswers: List<DataResponse>)
