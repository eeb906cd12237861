/*
 * Names the seven days, Sunday first, each with a one-letter symbol and a short name.
 */
package com.weltevia.android.features.calendar

enum class Weekdays(val symbol: String, val shortName: String) {
  SUN("S", "Sun"), MON("M", "Mon"), TUE("T", "Tue"),
  WED("W", "Wed"), THU("T", "Thu"), FRI("F", "Fri"), SAT("S", "Sat");

  companion object {
    // Joda-Time numbers the days from Monday (1) to Sunday (7)
    fun fromJodaWeekDay(day: Int): Weekdays {
      // Every value outside 1 to 6 falls to SUN, not only Joda's 7.
      return when (day) {
        1 -> MON
        2 -> TUE
        3 -> WED
        4 -> THU
        5 -> FRI
        6 -> SAT
        else -> SUN
      }
    }
  }
}
