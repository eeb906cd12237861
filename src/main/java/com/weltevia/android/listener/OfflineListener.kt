package com.weltevia.android.listener

/**
 * Progress of one offline download.
 */
interface OfflineListener {
    fun onStart(id: Int)
    fun onComplete(totalSize: Long)
    fun onError()
}
