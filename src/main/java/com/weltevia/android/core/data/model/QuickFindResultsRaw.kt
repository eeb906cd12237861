/*
 * Never returns null: a null list becomes empty, and workouts whose sanitize gives null are
 * dropped.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class QuickFindResultsRaw(
    val workouts: List<WorkoutClassRaw>?
) : RawData<QuickFindResults> {

    override fun sanitize(): QuickFindResults {
        return QuickFindResults(workouts = workouts?.mapNotNull { it.sanitize() } ?: emptyList())
    }
}
