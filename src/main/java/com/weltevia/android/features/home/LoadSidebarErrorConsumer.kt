/*
 * Logs each sidebar-loading error through Timber, passing only the throwable.
 */
package com.weltevia.android.features.home

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object LoadSidebarErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }
}
