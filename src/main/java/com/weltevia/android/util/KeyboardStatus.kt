package com.weltevia.android.util

/**
 * Whether the soft keyboard is on screen.
 */
enum class KeyboardStatus {
    OPEN,
    CLOSED
}
