/*
 * Passes exposure log operations to the injected DAO: reads return Maybe streams subscribed on the
 * IO scheduler, while writes run on the caller's thread.
 */
package com.weltevia.android.core.data.room.exposure.repository

import com.weltevia.android.core.data.room.exposure.data.ExposureLog
import com.weltevia.android.core.data.room.exposure.data.ExposureLogDao
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.SchedulerSupport
import io.reactivex.schedulers.Schedulers

class ExposureLogDataSource constructor(
    private val exposureLogDao: ExposureLogDao
) {

    @SchedulerSupport(SchedulerSupport.IO)
    fun getAllLogs(): Maybe<List<ExposureLog>> {
        // No observeOn here, so results arrive on an IO thread, unlike getLatestLog.
        return exposureLogDao.getAllLogs()
            .subscribeOn(Schedulers.io())
    }

    @SchedulerSupport(SchedulerSupport.IO)
    fun getLatestLog(): Maybe<ExposureLog> {
        // The query runs on IO, but the log is delivered on the Android main thread.
        return exposureLogDao.getLatestLog().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @SchedulerSupport(SchedulerSupport.IO)
    fun addLog(exposure: ExposureLog) {
        // Runs on the calling thread; the IO annotation does not move the work.
        exposureLogDao.addLog(exposure)
    }

    fun deleteLog(exposure: ExposureLog) {
        exposureLogDao.deleteLog(exposure)
    }

    fun updateLog(exposure: ExposureLog) {
        exposureLogDao.updateLog(exposure)
    }

    @SchedulerSupport(SchedulerSupport.IO)
    fun deleteAll() {
        exposureLogDao.deleteAll()
    }
}
