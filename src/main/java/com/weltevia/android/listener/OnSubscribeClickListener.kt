package com.weltevia.android.listener

interface OnSubscribeClickListener {
    fun onSubscribeClick(sku: String)
}
