/*
 * Accepts errors from refreshing notifications and ignores them without logging.
 */
package com.weltevia.android.features.home

import io.reactivex.functions.Consumer

internal object RefreshNotificationErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {}
}
