/*
 * Accepts errors from sending a picture and discards them silently.
 */
package com.weltevia.android.features.home

import io.reactivex.functions.Consumer

internal object SendPictureErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {}
}
