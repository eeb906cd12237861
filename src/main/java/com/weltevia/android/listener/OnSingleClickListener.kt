package com.weltevia.android.listener

import android.os.SystemClock
import android.view.View

/**
 * Click listener that drops a click coming within MIN_CLICK_INTERVAL ms of the last one it let
 * through, so a double tap opens a screen only once.
 */
abstract class OnSingleClickListener : View.OnClickListener {
    private var lastClickTime: Long = 0

    abstract fun onSingleClick(v: View)

    override fun onClick(v: View) {
        val currentClickTime = SystemClock.uptimeMillis()
        if (currentClickTime - lastClickTime <= MIN_CLICK_INTERVAL) return
        lastClickTime = currentClickTime
        onSingleClick(v)
    }

    companion object {
        const val MIN_CLICK_INTERVAL: Long = 600
    }
}
