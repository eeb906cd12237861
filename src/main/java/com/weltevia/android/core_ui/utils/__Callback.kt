/*
 * Adapts Picasso's Callback to Kotlin lambdas: onError and onSuccess store a function that the
 * matching callback invokes, doing nothing if none was set.
 */
package com.weltevia.android.core_ui.utils

import com.squareup.picasso.Callback

class __Callback: Callback {

    private var _onError: (() -> Unit)? = null

    fun onError(func: () -> Unit) {
        _onError = func
    }

    override fun onError(e: Exception?) {
        _onError?.invoke()
    }


    private var _onSuccess: (() -> Unit)? = null

    fun onSuccess(func: () -> Unit) {
        _onSuccess = func
    }

    override fun onSuccess() {
        _onSuccess?.invoke()
    }
}
