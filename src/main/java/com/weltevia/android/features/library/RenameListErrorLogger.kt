/*
 * A stateless singleton Rx error handler; each throwable it receives is logged through Timber.
 */
package com.weltevia.android.features.library

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object RenameListErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }
}
