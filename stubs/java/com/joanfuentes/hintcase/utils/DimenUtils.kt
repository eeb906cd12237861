// Stand-in for com.joanfuentes.hintcase.utils.DimenUtils (HintCase, not served).
package com.joanfuentes.hintcase.utils

import android.content.Context

object DimenUtils {
    /** The system's status bar height in pixels, 0 when the system declares none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
