/*
 * Sanitizes raw quick-find results and emits only their workouts list, discarding every other part
 * of the sanitized object.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.QuickFindResultsRaw
import com.weltevia.android.core.data.model.WorkoutClass
import io.reactivex.functions.Function

internal object GetQuickFindResultMapper : Function<QuickFindResultsRaw, List<WorkoutClass>> {
    override fun apply(it: QuickFindResultsRaw): List<WorkoutClass> = it.sanitize().workouts
}
