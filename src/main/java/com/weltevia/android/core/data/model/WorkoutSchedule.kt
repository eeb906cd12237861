/*
 * Holds one workout schedule as nested data: each stage carries its own workouts, alongside
 * overall progress and an optional join modal. The schedule and its stages implement the list
 * adapter's ViewModel, so both can be used as list items.
 */
package com.weltevia.android.core.data.model

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class WorkoutSchedule(
    val title: String,
    val enabled: Boolean,
    val joinModal: JoinModal?,
    val currentSection: Int,
    val stages: List<Stage>,
    val progress: Progress
) : ViewModel {

    data class Stage(
        val order: Int,
        val showOrder: Boolean,
        val title: String,
        var accessory: Accessory?,
        val workouts: List<WorkoutClassRaw>
    ) : ViewModel {
        /**
         * Declared in the body rather than the constructor, so data-class equals, hashCode,
         * toString and copy ignore it, and a copied stage starts unselected.
         */
        var isSelected = false
    }

    data class Accessory(
        val text: String,
        val icon: String? = null
    )

    data class Progress(
        val completedWorkouts: Int,
        val totalWorkouts: Int,
        val percent: Int
    )

    data class JoinModal(
        val title: String,
        val text: String,
        val primaryCta: ProgramCta?
    )
}
