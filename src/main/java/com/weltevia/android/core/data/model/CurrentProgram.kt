/*
 * Names a program and its optional workouts, each keyed by string with a completion flag.
 */
package com.weltevia.android.core.data.model

data class CurrentProgram(
        val programId: String,
        val programName: String,
        val workouts: Map<String, Workout>?
) {
    data class Workout(
            val workoutId: String,
            val completed: Boolean
    )
}
