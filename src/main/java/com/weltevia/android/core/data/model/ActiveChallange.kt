/*
 * Holds one active group challenge: its workouts keyed by string, score, team, theme colors,
 * title, state and expiry, with nullable fields for values that may be absent.
 */
package com.weltevia.android.core.data.model

data class ActiveChallange(
    val challengeWorkouts: Map<String, WorkoutDetails>?,
    val currentScore: Int?,
    val groupChallengeBucketId: Int?,
    val groupChallengeId: Int,
    val minimumDaysPerWeek: Int,
    val teamName: String?,
    val theme: Theme?,
    val title: String,
    val state: String,
    val validUntil: String?,
) {
    /**
     * Defaults apply only when an argument is omitted; an explicit null is still stored as null.
     */
    data class WorkoutDetails(
        val isEligibleForPoints: Boolean? = false,
        val points: Int? = 0,
        val workoutId: String
    )

    data class Theme(
        val backgroundColor: String?,
        val backgroundGradient: BackgroundGradient?,
        val cardColor: String?
    ) {
        data class BackgroundGradient(
            val bottomColor: String?,
            val topColor: String?
        )
    }
}
