package com.weltevia.android.features.calendar

/**
 * An empty grid cell that pushes the first day under its weekday column.
 */
class Blank : CalendarItem
