/*
 * Tells DiffUtil how an old and a new list of calendar items correspond, so the adapter can update
 * only the rows that changed. Matching runs in two steps: areItemsTheSame pairs items of the same
 * class by a key, and areContentsTheSame then decides whether a paired item needs rebinding. The
 * second step compares only selection and highlight state.
 */
package com.weltevia.android.features.calendar

import androidx.recyclerview.widget.DiffUtil

class CalendarItemDiffer(private val oldList: List<CalendarItem>, private val newList: List<CalendarItem>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        // Checking the class first makes the casts in each branch safe; items of different classes
        // never match.
        if (oldItem::class == newItem::class) {
            // DayItem is keyed by month and day only, so the same day and month in two different
            // years count as the same item.
            return when (oldItem) {
                is Month -> oldItem.year == (newItem as Month).year && oldItem.month == newItem.month
                is MonthTitle -> oldItem.label == (newItem as MonthTitle).label
                is WeekdayLabel -> oldItem.label == (newItem as WeekdayLabel).label
                is DayItem -> oldItem.month == (newItem as DayItem).month && oldItem.day == newItem.day
                is SimpleDateItem -> oldItem.label == (newItem as SimpleDateItem).label
                else -> oldItem == newItem
            }
        }
        // A class change always counts as a different item.
        return false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        if (oldItem::class == newItem::class) {
            return when (oldItem) {
                is Month -> {
                    // zip stops at the shorter list, so with 30 and 31 days only the first 30
                    // pairs are compared.
                    oldItem.days.zip((newItem as Month).days).all { (oldDay, newDay) ->
                        oldDay.isSelected == newDay.isSelected && oldDay.highlight == newDay.highlight
                    }
                }
                is DayItem -> {
                    // Only selection and highlight are compared, so other DayItem changes cause no rebind.
                    oldItem.isSelected == (newItem as DayItem).isSelected && oldItem.highlight == newItem.highlight
                }
                is SimpleDateItem -> oldItem.isSelected == (newItem as SimpleDateItem).isSelected
                else -> oldItem == newItem
            }
        }
        return false
    }

}
