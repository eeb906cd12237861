package com.weltevia.android.listener

/**
 * Actions of the single-fragment host screen.
 */
interface EmptyActivityActions {
    fun setActionbarTitle(title: String)
}
