/*
 * Pairs a weekday label with its lightweight plan items, which still await resolution.
 */
package com.weltevia.android.core.data.model.ediplan

data class PlanDayLite(
    val planItems: MutableList<PlanItemLite>,
    val dayOfWeek: String
) {
    /**
     * Resolves each item through getItemById, keeping the list order.
     */
    fun toPlanDate(getItemById: (id: String) -> PlanItem): PlanDay {
        return PlanDay(planItems.map { planItemLite -> planItemLite.toPlanItem(getItemById) }.toMutableList(), dayOfWeek)
    }
}
