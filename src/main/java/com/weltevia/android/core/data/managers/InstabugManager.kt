package com.weltevia.android.core.data.managers

/**
 * Starts and stops bug reporting.
 */
interface InstabugManager {
    fun init()

    fun disable()
}
