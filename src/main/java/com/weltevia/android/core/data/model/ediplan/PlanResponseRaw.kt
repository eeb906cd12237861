/*
 * Builds a PlanResponse by sanitizing each raw day, keeping the list order.
 */
package com.weltevia.android.core.data.model.ediplan

import com.weltevia.android.core.data.RawData

data class PlanResponseRaw(
    val days: List<PlanDayRaw>
) : RawData<PlanResponse> {
    override fun sanitize(): PlanResponse = PlanResponse(days.map { it.sanitize() })
}
