/*
 * Process-wide mutable holders: a workout list, null until set, and version code 0.
 */
package com.weltevia.android.core

import com.weltevia.android.core.data.model.WorkoutClass

class ApptivCore {
    companion object {
        var workouts: List<WorkoutClass>? = null
        var versionCode: Int = 0
    }
}
