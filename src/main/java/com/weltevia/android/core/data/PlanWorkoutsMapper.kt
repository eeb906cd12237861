/*
 * Converts a raw browse-all plan workouts response into its cleaned model for an RxJava map step,
 * leaving all the work to sanitize().
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.BrowseAllResponse
import com.weltevia.android.core.data.model.BrowseAllResponseRaw

import io.reactivex.functions.Function

/**
 * Object to map plan workouts.
 */
internal object PlanWorkoutsMapper :
    Function<BrowseAllResponseRaw, BrowseAllResponse> {
    override fun apply(planWorkouts: BrowseAllResponseRaw): BrowseAllResponse =
        planWorkouts.sanitize()
}
