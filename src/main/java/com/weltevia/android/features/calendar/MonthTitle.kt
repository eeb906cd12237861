/*
 * Calendar item that holds the text of a month header.
 */
package com.weltevia.android.features.calendar

data class MonthTitle(val label: String) : CalendarItem
