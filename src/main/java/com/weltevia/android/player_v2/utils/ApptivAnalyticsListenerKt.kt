@file:JvmName("ApptivAnalyticsListenerKt")

package com.weltevia.android.player_v2.utils

import com.google.android.exoplayer2.analytics.AnalyticsListener

import android.os.SystemClock
import java.text.SimpleDateFormat
import java.util.Date

fun AnalyticsListener.EventTime.toLog(): String {
    // A new formatter per call keeps the non-thread-safe SimpleDateFormat unshared.
    val dateFormat = SimpleDateFormat("HH:mm:ss.SSS")
    val date = Date()
    // realtimeMs counts from boot, so it is moved onto the wall clock and shown as a time of day
    // in the default time zone.
    date.time = System.currentTimeMillis() - (SystemClock.elapsedRealtime() - this.realtimeMs)
    return dateFormat.format(date)
}
