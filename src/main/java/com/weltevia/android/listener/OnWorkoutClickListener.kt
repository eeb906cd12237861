package com.weltevia.android.listener

import com.weltevia.android.core.data.model.WorkoutClass

/**
 * Actions a workout card reports to its host.
 */
interface OnWorkoutClickListener {
    fun onClassClicked(cls: WorkoutClass)
    fun onStartClicked(cls: WorkoutClass)
    fun onMoreActions(cls: WorkoutClass)
    fun onSave(cls: WorkoutClass)
    fun onSchedule(cls: WorkoutClass)
}
