package com.weltevia.android.features.profile.workoutHistory

import com.weltevia.android.core.data.model.WorkoutCard

/**
 * Taps on the workout history cards: a past workout, or the start button of today's empty card.
 */
interface OnMiniCardClickListener {
    fun onWorkoutClicked(card: WorkoutCard)
    fun onStartWorkoutClicked()
}
