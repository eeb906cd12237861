// Stand-in for Google Fit's SessionsApi (com.google.android.gms.fitness): takes each session request the app builds and
// answers it with a success Status, delivered on the main thread.
package com.google.android.gms.fitness

import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.fitness.request.SessionInsertRequest
import java.util.concurrent.TimeUnit

/**
 * Unlike Google Fit, which writes the session to the user's Fit history, insertSession here
 * ignores the client and request and always reports success.
 */
class SessionsApi internal constructor() {

    fun insertSession(client: GoogleApiClient?, request: SessionInsertRequest): PendingResult<Status> =
        CompletedResult(Status.RESULT_SUCCESS)

    private class CompletedResult(private val status: Status) : PendingResult<Status>() {
        private var canceled = false

        override fun await(): Status = status
        override fun await(time: Long, unit: TimeUnit): Status = status
        override fun cancel() { canceled = true }
        override fun isCanceled(): Boolean = canceled

        override fun setResultCallback(callback: ResultCallback<in Status>) {
            Handler(Looper.getMainLooper()).post { if (!canceled) callback.onResult(status) }
        }

        override fun setResultCallback(callback: ResultCallback<in Status>, time: Long, unit: TimeUnit) =
            setResultCallback(callback)
    }
}
