/*
 * Holds a titled list of workout stages with a mutable current section number.
 */
package com.weltevia.android.core.data.model

data class ProgramWorkouts(
    val title: String,
    var currentSection: Int,
    var stages: List<WorkoutSchedule.Stage>,
    val loggingContext: Map<String, Any>?,
    val parentName: String?
)
