/*
 * A stateless singleton Rx error handler that logs each received throwable through Timber.
 */
package com.weltevia.android.features.library

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object ItemClickedErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }
}
