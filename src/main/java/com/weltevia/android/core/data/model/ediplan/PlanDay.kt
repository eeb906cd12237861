/*
 * Groups a day's plan items as a composite row whose children are those items.
 */
package com.weltevia.android.core.data.model.ediplan

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class PlanDay(
        val planItems: List<PlanItem>,
        val dayOfWeek: String
) : CompositeViewModel {

    override fun getItems(): List<ViewModel> {
        // Each call stamps every item with this day's 0..6 index before handing the items out,
        // overwriting any earlier value; for example "Wednesday" gives 2.
        planItems.forEach {
            it.dayOfWeek = findDayIntForDayString(dayOfWeek)
        }
        return planItems.toMutableList()
    }
}
