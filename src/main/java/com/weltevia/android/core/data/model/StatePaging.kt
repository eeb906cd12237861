package com.weltevia.android.core.data.model

/**
 * State of a page load.
 */
enum class StatePaging {
    LOADING,
    DONE,
    ERROR
}
