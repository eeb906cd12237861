/*
 * Converts a raw day payload into PlanDayLite by sanitizing each item and copying the weekday
 * unchanged.
 */
package com.weltevia.android.core.data.model.ediplan

import com.weltevia.android.core.data.RawData

data class PlanDayRaw(
    val items: MutableList<PlanItemLiteRaw>,
    val dayOfWeek: String
) : RawData<PlanDayLite> {
    override fun sanitize(): PlanDayLite {
        return PlanDayLite((items.map { it.sanitize() }).toMutableList(), dayOfWeek)
    }
}
