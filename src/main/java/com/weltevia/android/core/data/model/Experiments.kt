package com.weltevia.android.core.data.model

import com.google.gson.annotations.JsonAdapter

/**
 * The experiments this app version knows, each null when the user is not in it.
 */
@JsonAdapter(DeserializerExperiments::class)
data class Experiments(
    val surveyUiUpdate: SurveyExperiment?,
    val suggestProgramsAfterSubscription: SuggestProgramExperiment?
)
