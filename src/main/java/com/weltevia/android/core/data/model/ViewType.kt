package com.weltevia.android.core.data.model

/**
 * Kind of a stat card.
 */
enum class ViewType {
    CALENDAR,
    SAVED,
    SNAPSHOT,
    WEEKLY_STREAK
}
