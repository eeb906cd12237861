/*
 * Holds the selected workout class and notifies the DurationManager only when a different non-null
 * class is set; reset clears the selection without notifying it.
 */
package com.weltevia.android.player_v2.common

import com.weltevia.android.core.data.managers.DurationManager
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.repository.ClassService

import timber.log.Timber

class CurrentClassService
(
    private val durationManager: DurationManager
) : ClassService
{

    private var currentClass: WorkoutClass? = null

    override fun getCurrentClass(): WorkoutClass? {
        return currentClass
    }

    override fun setCurrentClass(value: WorkoutClass?) {
        // The comparison uses equals, so setting an equal class again does not call
        // onStartWorkout.
        if (value != null && currentClass != value) {
            Timber.d("Setting current class to %s", value.name)
            durationManager.onStartWorkout(value)
        }
        currentClass = value
    }

    override fun reset() {
        Timber.d("Reset current class")
        setCurrentClass(null)
    }
}
