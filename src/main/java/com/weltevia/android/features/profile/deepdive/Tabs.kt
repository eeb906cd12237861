package com.weltevia.android.features.profile.deepdive

/**
 * What the deep-dive graph shows: the three tabs, and EMPTY when there is no data.
 */
enum class Tabs {
    WEEKS,
    MONTHS,
    ALL_TIME,
    EMPTY
}
