/*
 * Callback for a subscribe tap, carrying the chosen product id.
 */
package com.weltevia.android.listener

interface OnSubscribeClickListener {
    fun onSubscribeClick(productId: String)
}
