package com.weltevia.android.util

import android.os.SystemClock
import android.view.View

/**
 * Click listener that reacts only to a second click coming within DOUBLE_CLICK_INTERVAL ms of the
 * first.
 */
abstract class DoubleClickListener : View.OnClickListener {
    private var lastClickTime: Long = 0

    abstract fun onDoubleClick(v: View)

    override fun onClick(v: View) {
        val currentClickTime = SystemClock.uptimeMillis()
        if (currentClickTime - lastClickTime <= DOUBLE_CLICK_INTERVAL) {
            lastClickTime = 0
            onDoubleClick(v)
        } else {
            lastClickTime = currentClickTime
        }
    }

    companion object {
        const val DOUBLE_CLICK_INTERVAL: Long = 300
    }
}
