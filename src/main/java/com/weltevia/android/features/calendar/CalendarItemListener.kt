package com.weltevia.android.features.calendar

/**
 * Told when a day of the calendar is tapped, with the item and its adapter position.
 */
interface CalendarItemListener {
    fun onItemSelected(item: CalendarItem, position: Int)
}
