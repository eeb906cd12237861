package com.weltevia.android.core.util

/**
 * View.VISIBLE when visible, View.GONE otherwise.
 */
fun getVisibility(visible: Boolean): Int = visible.visibility

@JvmName("visibilityOf")
fun Boolean.getVisibility(): Int = visibility

/**
 * dp in pixels at the system density, truncated.
 */
fun getDpToPx(dp: Int): Int = dp.dpToPx

@JvmName("dpToPxOf")
fun Int.getDpToPx(): Int = dpToPx

fun getDpToPxFloat(dp: Int): Float = dp.dpToPxFloat
