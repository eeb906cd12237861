/*
 * Builds a strip of whole weeks that ends around a given date. create steps back from that date to
 * the strip's first day, then makes one DayItem per day. Only the given date is selected, and only
 * the dates after it are marked future.
 */
package com.weltevia.android.features.calendar

import org.joda.time.DateTime

data class Week(
    val month: Int,
    val year: Int,
    val day: Int,
    val weekdays: List<Weekdays>,
    val days: List<DayItem>
) : CalendarItem {
    companion object {
        fun create(
            year: Int,
            month: Int,
            day: Int,
            numOfWeeks: Int = 1,
            startWeekday: Weekdays = Weekdays.SUN
        ): Week {
            // currentDate and release hold the same instant at 01:00, and every generated day
            // keeps that time.
            val currentDate = DateTime(year, month, day, 1, 0)
            val release = DateTime(year, month, day, 1, 0)
            val numDaysAfterSunday =
                getNumFutureDaysInWeek(startWeekday, Weekdays.fromJodaWeekDay(release.dayOfWeek))

            // The range ends numDaysAfterSunday days after the given date. With numOfWeeks 1, a
            // seven-value enum and numDaysAfterSunday 2, startDay is four days back and the
            // seventh day is two days ahead.
            val startDay = release.minusDays(numOfWeeks * Weekdays.values().size - numDaysAfterSunday - 1)

            val days = mutableListOf<DayItem>()
            // This makes numOfWeeks times the enum size days, starting at startDay.
            for (i in 0..(numOfWeeks * Weekdays.values().size - 1)) {
                val day = startDay.plusDays(i)

                // All days share the 01:00 time, so only the dates after the given day are future.
                // The given day itself is not.
                val isFuture = day.isAfter(currentDate)
                val isSelected = currentDate.year == day.year &&
                        currentDate.monthOfYear == day.monthOfYear &&
                        currentDate.dayOfMonth == day.dayOfMonth

                days.add(
                    DayItem(
                        day.year,
                        day.monthOfYear,
                        day.dayOfMonth,
                        day,
                        Weekdays.fromJodaWeekDay(day.dayOfWeek),
                        null,
                        isSelected,
                        isFuture,
                        isSelected
                    )
                )
            }

            return Week(
                month,
                year,
                day,
                getWeekdaysLabels(startWeekday),
                days
            )
        }
    }
}
