/*
 * Error handler for month binding that logs each throwable through Timber.
 */
package com.weltevia.android.features.calendar

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object MonthBindErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
