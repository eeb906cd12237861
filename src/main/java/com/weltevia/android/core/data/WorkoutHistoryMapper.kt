/*
 * Converts a raw workout history response into a WorkoutHistoryResponse for an RxJava map step;
 * the raw type's sanitize() produces the result.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.WorkoutHistoryResponse
import com.weltevia.android.core.data.model.WorkoutHistoryResponseRaw

import io.reactivex.functions.Function

/**
 * Object to map WorkoutHistoryResponseRaw instance into a workout history.
 */
internal object WorkoutHistoryMapper :
    Function<WorkoutHistoryResponseRaw, WorkoutHistoryResponse> {
    override fun apply(workoutsHistory: WorkoutHistoryResponseRaw): WorkoutHistoryResponse? =
        workoutsHistory.sanitize()
}
