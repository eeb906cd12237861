/*
 * Wraps OfflineWorkoutDao for callers that hold a WorkoutClass. Each read looks up the row by
 * cls.id and subscribes on the io scheduler. Writes call the DAO directly on the caller's thread,
 * where Room rejects main-thread access unless the database allows it.
 */
package com.weltevia.android.core.data.room.offlineworkout.repository

import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.room.offlineworkout.data.OfflineWorkout
import com.weltevia.android.core.data.room.offlineworkout.data.OfflineWorkoutDao
import io.reactivex.Maybe
import io.reactivex.annotations.SchedulerSupport
import io.reactivex.schedulers.Schedulers

class OfflineWorkoutDataSource(private val offlineWorkoutDao: OfflineWorkoutDao) {

    /**
     * subscribeOn moves the query off the subscribing thread. Results still arrive on an io thread
     * unless the caller adds observeOn.
     */
    @SchedulerSupport(SchedulerSupport.IO)
    fun getAllOfflineWorkouts(): Maybe<List<OfflineWorkout>> =
            offlineWorkoutDao.getAllOfflineWorkouts().subscribeOn(Schedulers.io())

    @SchedulerSupport(SchedulerSupport.IO)
    fun getOfflineWorkout(cls: WorkoutClass): Maybe<OfflineWorkout> =
            offlineWorkoutDao.getOfflineWorkout(cls.id).subscribeOn(Schedulers.io())

    /**
     * Completes empty when no stored workout has cls.id.
     */
    @SchedulerSupport(SchedulerSupport.IO)
    fun getOfflineUrl(cls: WorkoutClass): Maybe<String> =
            offlineWorkoutDao.getOfflineUrl(cls.id).subscribeOn(Schedulers.io())

    @SchedulerSupport(SchedulerSupport.IO)
    fun getOfflineMusicUrl(cls: WorkoutClass): Maybe<String> =
            offlineWorkoutDao.getOfflineMusicUrl(cls.id).subscribeOn(Schedulers.io())

    @SchedulerSupport(SchedulerSupport.IO)
    fun getOfflineVoiceUrl(cls: WorkoutClass): Maybe<String> =
            offlineWorkoutDao.getOfflineVoiceUrl(cls.id).subscribeOn(Schedulers.io())

    /**
     * Stores the workout as an OfflineWorkout, replacing a stored row with the same id. Runs on
     * the calling thread.
     */
    fun addOfflineWorkout(cls: WorkoutClass) {
        offlineWorkoutDao.addOfflineWorkout(OfflineWorkout(cls))
    }

    /**
     * The update matches the stored row by primary key. With no match, nothing changes.
     */
    fun updateOfflineWorkout(offlineWorkout: OfflineWorkout) {
        offlineWorkoutDao.updateOfflineWorkout(offlineWorkout)
    }

    fun deleteOfflineWorkouts(vararg offlineWorkouts: OfflineWorkout) {
        offlineWorkoutDao.deleteOfflineWorkouts(*offlineWorkouts)
    }

    fun deleteAll() {
        offlineWorkoutDao.deleteAll()
    }
}
