/*
 * Logs each RxJava error it receives through Timber, with the throwable's message.
 */
package com.weltevia.android.features.home

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object CheckOfflineErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable, throwable.message)
    }
}
