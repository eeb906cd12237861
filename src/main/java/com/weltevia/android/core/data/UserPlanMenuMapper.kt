/*
 * Cleans the raw plan form response into its PlanFormResponse model for an RxJava map step,
 * delegating to sanitize().
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.ediplan.PlanFormResponse
import com.weltevia.android.core.data.model.ediplan.PlanFormResponseRaw

import io.reactivex.functions.Function

internal object UserPlanMenuMapper : Function<PlanFormResponseRaw, PlanFormResponse> {
    override fun apply(planFormRaw: PlanFormResponseRaw): PlanFormResponse = planFormRaw.sanitize()
}
