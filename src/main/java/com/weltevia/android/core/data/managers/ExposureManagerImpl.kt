/*
 * Logs experiment exposures to the server and keeps failed ones in a local store that is drained
 * one log at a time. logExperimentExposure builds the request and hands it to pushLog. A failed
 * send is saved through exposureLogDataSource. A successful send deletes that log and calls
 * reportLogs, which loads the latest stored log and pushes it in turn. The reportingLogs flag and
 * queuedLog together make sure only one drain chain runs at once, and the chain stops on an error
 * or an empty store.
 */
package com.weltevia.android.core.data.managers

import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.Experiment
import com.weltevia.android.core.data.room.exposure.data.ExposureLog
import com.weltevia.android.core.data.room.exposure.repository.ExposureLogDataSource
import com.weltevia.android.core.util.autoDispose
import com.weltevia.android.core.util.runOnBackground

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean

import timber.log.Timber

class ExposureManagerImpl(
    private val apiService: ApiService,
    private val exposureLogDataSource: ExposureLogDataSource) : ExposureManager {

    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * True while a drain chain is running. Only the chain's own log, the one held in queuedLog,
     * may reset it on success or failure.
     */
    private val reportingLogs = AtomicBoolean(false)
    @Volatile private var queuedLog: ExposureLog? = null
    /**
     * Timestamps are formatted in UTC because the time zone is set in init before the first use.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ")

    init {
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        // Starts draining logs that are still stored from earlier failures as soon as the manager
        // is built.
        reportLogs()
    }


    override fun logExperimentExposure(experiment: Experiment, attributes: Map<String, String?>?) {

        // Check the global attributes
        val attributesParam = HashMap<String, Any?>()
        if (attributes != null) {
            // Global attributes are copied first so the experiment's extra attributes overwrite
            // them on shared keys: global {a=1, b=2} with extra {b=3} gives {a=1, b=3}.
            for ((key, value) in attributes) {
                attributesParam[key] = value
            }
        }

        // Check the experiment extra attributes
        if (experiment.extraAttributes != null) {
            for ((key, value) in experiment.extraAttributes) {
                attributesParam[key] = value
            }
        }

        // Create the param to pass to the server
        val params = HashMap<String, Any>(experiment.toParam())

        val currentDate = Date()
        params["timestamp"] = dateFormat.format(currentDate)
        // The exposureAttributes key is sent only when at least one attribute exists.
        if (attributesParam.any()) {
            params["exposureAttributes"] = attributesParam
        }

        // With no name, the id is used, so experimentId 42 gives the name "42".
        val logName = experiment.name ?: "${experiment.experimentId}"
        pushLog(ExposureLog(currentDate.time, params, logName))
    }

    private fun pushLog(exposure: ExposureLog) {
        apiService.logExperimentExposure(exposure.values)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Timber.d("correctly logged exposure: ${exposure.name}")
                    Timber.d("${exposure.values}")
                    removeLogFromQueue(exposure)
                },
                {
                    Timber.d("error logging exposure: ${exposure.name}, ad to offline queue")
                    addToQueue(exposure)
                    // A failed send of the drained log ends the chain, so later stored logs wait
                    // for the next successful send or a new manager.
                    if (exposure === queuedLog) reportingLogs.set(false)
                }
            )
            .autoDispose(disposables)
    }

    private fun addToQueue(exposure: ExposureLog) {
        exposureLogDataSource.addLog(exposure)
    }

    private fun removeLogFromQueue(exposure: ExposureLog) {
        // The delete runs off the main thread. The flag is reset and the next log requested only
        // after it finishes, so the same log is not read again.
        runOnBackground ({
            exposureLogDataSource.deleteLog(exposure)
        },{
            if (exposure === queuedLog) reportingLogs.set(false)
            reportLogs()
        })
    }

    private fun reportLogs() {
        // Returns at once if a chain is already draining, so concurrent successes start at most
        // one chain.
        if (!reportingLogs.compareAndSet(false, true)) return
        exposureLogDataSource.getLatestLog().subscribe(
            {
                // Records which log this chain is sending, so pushLog and removeLogFromQueue can
                // tell it apart from fresh exposures by identity.
                queuedLog = it
                it?.let {
                    pushLog(it)
                }
            },
            {
                reportingLogs.set(false)
                Timber.e("error reading next log exposure item from database")
            },
            {
                // An empty queue completes without a log, which ends the chain.
                reportingLogs.set(false)
            }
        ).autoDispose(disposables)
    }
}
