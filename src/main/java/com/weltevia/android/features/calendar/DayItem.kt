/*
 * Holds one day cell's date and display state. highlight and isSelected are mutable, and they are
 * the only fields CalendarItemDiffer compares as contents.
 */
package com.weltevia.android.features.calendar

import com.weltevia.android.core.data.model.Highlight
import org.joda.time.DateTime

data class DayItem(
    val year: Int,
    val month: Int,
    val day: Int,
    val dateTime: DateTime,
    val weekday: Weekdays,
    var highlight: Highlight?,
    val isCurrentDate: Boolean = false,
    val isFutureDate: Boolean = false,
    var isSelected: Boolean = false,
    var nbWorkouts: Int = 0
) : CalendarItem
