/*
 * Raw workout list exposed as RawData.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class SearchResults(
    val workouts: List<WorkoutClassRaw>?
) : RawData<List<WorkoutClass>> {
    /**
     * A null list gives an empty list, and any entry that sanitizes to null is dropped.
     */
    override fun sanitize(): List<WorkoutClass> = workouts?.mapNotNull {
        it.sanitize()
    }.orEmpty()
}
