package com.weltevia.android.core.data.model

/**
 * Status of a day in the coach calendar.
 */
enum class StatusCalendar {
    EMPTY
}
