/*
 * Maps raw workout classes to app models, skipping any whose sanitize gives null; surviving items
 * keep their input order.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.model.WorkoutClassRaw
import io.reactivex.functions.Function

internal object GetPastClassesMapper : Function<List<WorkoutClassRaw>, List<WorkoutClass>> {
    override fun apply(input: List<WorkoutClassRaw>): List<WorkoutClass> {
        return input.mapNotNull { it.sanitize() }
    }
}
