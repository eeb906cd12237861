/*
 * Sanitized recommendation set: header texts, background, experiment pairs and only the workout
 * classes that survived sanitizing.
 */
package com.weltevia.android.core.data.model

data class UserRecommendations(
    val background: Background,
    val collapsedTitle: String,
    val experiments: List<UserRecommendationsExperiment>,
    val recommendationSetId: String,
    val subtitle: String,
    val title: String,
    val topCaption: String,
    val workouts: List<WorkoutClass>
)
