package com.weltevia.android.features.workoutDetailv2

/**
 * The detail screen's tabs, in the order WorkoutDetailv2ViewBinders shows them.
 */
enum class WORKOUT_TABS { OVERVIEW, MOVES, OUTLINE, MUSIC }
