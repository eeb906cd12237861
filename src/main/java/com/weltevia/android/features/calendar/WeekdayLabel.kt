/*
 * Wraps one weekday header string as a CalendarItem for calendar lists.
 */
package com.weltevia.android.features.calendar

data class WeekdayLabel(val label: String) : CalendarItem
