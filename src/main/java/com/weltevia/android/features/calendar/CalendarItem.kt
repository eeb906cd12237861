package com.weltevia.android.features.calendar

/**
 * Any entry of a calendar grid: months, titles, weekday labels, days and blanks.
 */
interface CalendarItem
