/*
 * Cleans a raw plan response into its PlanResponse model for an RxJava map step via sanitize().
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.ediplan.PlanResponse
import com.weltevia.android.core.data.model.ediplan.PlanResponseRaw

import io.reactivex.functions.Function

internal object UserPlanMapper : Function<PlanResponseRaw, PlanResponse> {
    override fun apply(planRaw: PlanResponseRaw): PlanResponse = planRaw.sanitize()
}
