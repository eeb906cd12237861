package com.weltevia.android.features.calendar

/**
 * Generates a list of the day labels starting with [startWeekday]
 */
fun getWeekdaysLabels(startWeekday: Weekdays = Weekdays.SUN): List<Weekdays> {
    // Rotates the weekdays: with startWeekday at ordinal 1, index 0 maps to ordinal 1 and the last
    // index wraps to ordinal 0.
    return (0 until Weekdays.values().size).map { index ->
        Weekdays.values()[(index + startWeekday.ordinal) % Weekdays.values().size]
    }
}

/**
 * Returns the index offset of the Weekday [firstDayWeekday] from the start of the week [startWeekday]
 */
fun getFirstDayOffset(startWeekday: Weekdays = Weekdays.SUN, firstDayWeekday: Weekdays = Weekdays.SUN): Int {
    // Adding size keeps the sum non-negative; the minus one makes equal weekdays give size - 1,
    // not 0.
    return (firstDayWeekday.ordinal - startWeekday.ordinal + Weekdays.values().size - 1) % Weekdays.values().size
}

/**
 * Returns num day between the [selectedDay] and the end of the week which starts at [startWeekday]
 */
fun getNumFutureDaysInWeek(startWeekday: Weekdays = Weekdays.SUN, selectedDay: Weekdays): Int {
    val lastDayOfWeekdayIndex =
        (startWeekday.ordinal + Weekdays.values().size - 1) % Weekdays.values().size
    val lastDayOfFirstWeekWeekday =
        Weekdays.values()[lastDayOfWeekdayIndex]
    // The week ends one weekday before startWeekday; selecting that day gives 0.
    return (lastDayOfFirstWeekWeekday.ordinal - selectedDay.ordinal + Weekdays.values().size) % Weekdays.values().size
}

fun List<CalendarItem>.copy(): List<CalendarItem> {
    return this.map {
        when (it) {
            is Month -> it.deepCopy()
            is MonthTitle -> it.copy()
            is WeekdayLabel -> it.copy()
            is DayItem -> it.copy()
            is SimpleDateItem -> it.copy()
            else -> it
        }
    }
}
