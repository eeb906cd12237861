package com.weltevia.android.core.data.repository.community

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Executor

/**
 * Runs at most one request of each type at a time, keeps failed ones for a retry, and publishes
 * the combined state: LOADING while any request runs, else the error of a failed one, else LOADED.
 */
class PagingRequestHelper(private val retryExecutor: Executor) {

    enum class RequestType {
        INITIAL,
        AFTER
    }

    private val running = mutableSetOf<RequestType>()
    private val failed = linkedMapOf<RequestType, Pair<(Callback) -> Unit, Throwable>>()
    private val status = MutableLiveData<NetworkState>()

    fun createStatusLiveData(): LiveData<NetworkState> = status

    /**
     * Starts request unless one of the same type is running. The request must end by calling
     * recordSuccess or recordFailure on the callback it gets.
     */
    fun runIfNotRunning(type: RequestType, request: (Callback) -> Unit): Boolean {
        synchronized(this) {
            if (!running.add(type)) return false
            failed.remove(type)
            publish()
        }
        request(Callback(type, request))
        return true
    }

    /**
     * Runs every failed request again, on the retry executor.
     */
    fun retryAllFailed(): Boolean {
        val toRetry = synchronized(this) { failed.toList().also { failed.clear() } }
        toRetry.forEach { (type, failure) -> retryExecutor.execute { runIfNotRunning(type, failure.first) } }
        return toRetry.isNotEmpty()
    }

    private fun publish() {
        status.postValue(when {
            running.isNotEmpty() -> NetworkState.LOADING
            failed.isNotEmpty() -> NetworkState.error(failed.values.first().second.message)
            else -> NetworkState.LOADED
        })
    }

    inner class Callback internal constructor(private val type: RequestType, private val request: (Callback) -> Unit) {

        fun recordSuccess() = finish(null)

        fun recordFailure(throwable: Throwable) = finish(throwable)

        private fun finish(throwable: Throwable?) {
            synchronized(this@PagingRequestHelper) {
                running.remove(type)
                if (throwable != null) failed[type] = Pair(request, throwable)
                publish()
            }
        }
    }
}
