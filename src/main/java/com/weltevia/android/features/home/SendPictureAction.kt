/*
 * Completion callback after a picture is sent, and it does nothing.
 */
package com.weltevia.android.features.home

import io.reactivex.functions.Action

internal object SendPictureAction : Action {
    override fun run() {}
}
