/*
 * Raw recommendation set whose sanitize copies every field unchanged except workouts, which are
 * each sanitized with null results dropped.
 */
package com.weltevia.android.core.data.model

data class UserRecommendationsRaw(
    val background: Background,
    val collapsedTitle: String,
    val experiments: List<UserRecommendationsExperiment>,
    val recommendationSetId: String,
    val subtitle: String,
    val title: String,
    val topCaption: String,
    val workouts: List<WorkoutClassRaw>
) {
  /**
   * Workout order is kept, and if every raw workout sanitizes to null the result simply holds an
   * empty list.
   */
  fun sanitize(): UserRecommendations = UserRecommendations(
      background = this.background,
      collapsedTitle = this.collapsedTitle,
      experiments = this.experiments,
      recommendationSetId = this.recommendationSetId,
      subtitle = this.subtitle,
      title = this.title,
      topCaption = this.topCaption,
      workouts = this.workouts.map { it.sanitize() }.filterNotNull()
  )
}
