/*
 * Builds the flat list of cells that a calendar grid shows, together with the weekday header
 * labels for a chosen first weekday. The month-based factory joins the days of each Month in the
 * range and puts Blank cells in front so the first day lands in its weekday column. The week-based
 * factory emits consecutive DayItems covering whole weeks around the start date. Both factories
 * keep the requested start and end year and month on the result.
 */
package com.weltevia.android.features.calendar

import org.joda.time.DateTime
import org.joda.time.Weeks

data class WelteviaCalendar(
    val weekdays: List<Weekdays>,
    val days: List<CalendarItem>,
    val startYear: Int,
    val startMonth: Int,
    val endYear: Int,
    val endMonth: Int
) {
    companion object {

        /**
         * currentDate is passed to every Month.create call and defaults to the moment of the call.
         */
        fun createMonthBased(
            startYear: Int,
            startMonth: Int,
            endYear: Int,
            endMonth: Int,
            currentDate: DateTime = DateTime.now(),
            startWeekday: Weekdays = Weekdays.SUN
        ): WelteviaCalendar {
            val months: MutableList<Month> = mutableListOf()

            for (year in startYear..endYear) {
                // For example, month 11 of year Y through month 2 of year Y+1 yields months 11,
                // 12, 1 and 2. The years in between cover 1 to 12.
                val fromMonth = if (year == startYear) startMonth else 1
                val toMonth = if (year == endYear) endMonth else 12
                for (monthOfYear in fromMonth..toMonth) {
                    months.add(
                        Month.create(
                            year,
                            monthOfYear,
                            currentDate,
                            startWeekday
                        )
                    )
                }
            }

            // Compute number of blank views needed due to weekday offset in the first month
            val blankDaysList = mutableListOf<CalendarItem>()
            val firstMonth = months.firstOrNull()
            // If the range is empty (start after end), there is no first month, so the offset is 0
            // and no blanks are added.
            val offset = firstMonth?.days?.firstOrNull()?.day ?: 0
            // The sum wraps by the count of Weekdays constants. With seven constants, a first day
            // of 1 and a firstDayOffset of 3 give 4 blanks.
            val nBlankDays = (offset + (firstMonth?.firstDayOffset ?: 0)) % Weekdays.values().size
            // When nBlankDays is 0, the range 1..0 is empty, so no Blank is added.
            for (i in 1..nBlankDays) {
                blankDaysList.add(Blank())
            }
            months.forEach { month ->
                blankDaysList.addAll(month.days)
            }

            return WelteviaCalendar(
                getWeekdaysLabels(startWeekday),
                blankDaysList,
                startYear,
                startMonth,
                endYear,
                endMonth
            )
        }

        fun createWeekBased(
            startYear: Int,
            startMonth: Int,
            startDay: Int = 1,
            endYear: Int,
            endMonth: Int,
            endDay: Int = 1,
            startWeekday: Weekdays = Weekdays.SUN
        ): WelteviaCalendar {

            // Both dates use the same 01:00 time, so weeksBetween compares whole days.
            val startDate = DateTime(startYear, startMonth, startDay, 1, 0)
            val endDate = DateTime(endYear, endMonth, endDay, 1, 0)
            // Two weeks are added to the full weeks counted. For example, dates 10 days apart give
            // 1 + 2 = 3 weeks, which is 21 cells.
            val weeksCount = Weeks.weeksBetween(startDate, endDate).weeks + 2

            // The first cell falls getFirstDayOffset(...) + 1 days before the start date.
            var day = startDate.minusDays(
                getFirstDayOffset(
                    startWeekday,
                    Weekdays.fromJodaWeekDay(startDate.dayOfWeek)
                ) + 1
            )
            // Each DayItem takes its year, month, day and weekday from the same DateTime, and its
            // last argument is always null.
            val days = mutableListOf<DayItem>()
            (1..weeksCount * 7).forEach { _ ->
                days.add(
                    DayItem(
                        day.year,
                        day.monthOfYear,
                        day.dayOfMonth,
                        day,
                        Weekdays.fromJodaWeekDay(day.dayOfWeek),
                        null
                    )
                )
                // Joda DateTime is immutable, so reassigning here is what moves to the next day.
                day = day.plusDays(1)
            }

            val weekdays = getWeekdaysLabels(startWeekday)
            return WelteviaCalendar(weekdays, days, startYear, startMonth, endYear, endMonth)
        }
    }
}
