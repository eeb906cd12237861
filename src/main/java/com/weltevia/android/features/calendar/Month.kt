/*
 * Builds the model for one calendar month. create works out the title, the weekday labels and the
 * leading offset from the month's first day, then makes one DayItem for each date, marking today
 * and later dates against a reference time. deepCopy duplicates a built Month.
 */
package com.weltevia.android.features.calendar

import org.joda.time.DateTime

data class Month(
    val month: Int,
    val year: Int,
    val title: MonthTitle,
    val weekdays: List<Weekdays>,
    val firstDayOffset: Int,
    val days: List<DayItem>
) : CalendarItem {

    /**
     * The title is a fresh data-class copy, but the weekdays list is passed on as the same
     * reference.
     */
    fun deepCopy(): Month {
        return Month(month, year, title.copy(), weekdays, firstDayOffset, days.copy().map { it as DayItem })
    }

    companion object {
        fun create(
            year: Int,
            month: Int,
            currentDate: DateTime = DateTime.now(),
            startWeekday: Weekdays = Weekdays.SUN
        ): Month {
            // The first day of the target month at 01:00.
            val firstDayOfMonth = DateTime(year, month, 1, 1, 0)
            // The Joda pattern gives the full month name and a four-digit year, using the default
            // locale.
            val monthTitle = MonthTitle(firstDayOfMonth.toString("MMMM yyyy"))
            val weekdays = getWeekdaysLabels(startWeekday)

            // MonthHolder.bind adds this many Blank cells before day 1.
            val firstDayOffset =
                getFirstDayOffset(startWeekday, Weekdays.fromJodaWeekDay(firstDayOfMonth.dayOfWeek().get()))

            // The maximum of the day-of-month field is the month's length, for example 29 for
            // February in a leap year. The loop therefore makes 28 to 31 items.
            val numOfDays = firstDayOfMonth.dayOfMonth().maximumValue

            val days = mutableListOf<DayItem>()
            for (i in 1..numOfDays) {
                val day = firstDayOfMonth.withDayOfMonth(i)
                // A date counts as future only if its midnight is strictly after currentDate. With
                // currentDate at 15:00 on the 10th, the 11th is future but the 10th is not.
                val isFuture = day.withTimeAtStartOfDay().isAfter(currentDate)
                // This compares the calendar fields, not instants, so the time of day of
                // currentDate has no effect.
                val isToday = currentDate.year == day.year &&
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
                        isToday,
                        isFuture,
                        isToday
                    )
                )
            }

            return Month(month, year, monthTitle, weekdays, firstDayOffset, days)
        }
    }
}
