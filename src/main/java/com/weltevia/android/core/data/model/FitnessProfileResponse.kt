/*
 * Gson maps the JSON "questions" array into this list of QuestionRaw entries.
 */
package com.weltevia.android.core.data.model

import com.google.gson.annotations.SerializedName

data class FitnessProfileResponse(
    @SerializedName("questions")
    val questions: List<QuestionRaw>
)
