/*
 * Builds a StrictMode VM policy that enables every detection and sends violations to a listener on
 * a new single-thread executor, which may log them through Timber.
 */
@file:JvmName("SticktModeUtilKt")

package com.weltevia.android.util

import android.os.StrictMode
import android.os.strictmode.Violation

import java.util.concurrent.Executors

import timber.log.Timber

fun StrictMode.VmPolicy.Builder.detectAllExpect(
        ignoredViolationPackageName: String, justVerbose: Boolean = false
): StrictMode.VmPolicy.Builder =
        detectAll().penaltyListener(Executors.newSingleThreadExecutor(), StrictMode.OnVmViolationListener {
            it.filter(ignoredViolationPackageName, justVerbose)
        })

// Logs the violation verbosely unless its top frame belongs to the ignored class
private fun Violation.filter(ignoredViolationPackageName: String, justVerbose: Boolean) {
    val stackElement = stackTrace[0]
    // Nothing is logged unless justVerbose is true, and the given name must exactly equal the top
    // frame's full class name to be skipped.
    if (stackElement.className != ignoredViolationPackageName && justVerbose) {
        Timber.v(this)
    }
}
