package com.weltevia.android.core.data.room.workoutinfo.repository

import com.weltevia.android.core.data.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.core.data.room.workoutinfo.data.WorkoutInfoDao

import io.reactivex.Maybe
import io.reactivex.annotations.SchedulerSupport
import io.reactivex.schedulers.Schedulers

/**
 * In charge of managing the workout info cache.
 *
 * @property workoutInfosDao [WorkoutInfoDao] object to be used throughout this module.
 */
class WorkoutInfoDataSource(private val workoutInfosDao: WorkoutInfoDao) {

    /**
     * Accesses the cache to fetch the object within [WorkoutInfoDao] with an id that matches the one specified.
     *
     * @param id Represents a workout ID.
     * @return [Maybe] whose success item [WorkoutInfo] represents the found object in cache.
     */
    @SchedulerSupport(SchedulerSupport.IO)
    fun findById(id: String): Maybe<WorkoutInfo> {
        // The query runs on io, and observers stay on that thread unless they call observeOn.
        return workoutInfosDao.findById(id).subscribeOn(Schedulers.io())
    }

    /**
     * Accesses the cache to fetch all the stored [WorkoutInfo] objects.
     *
     * @return [Maybe] that completes with a [WorkoutInfo] list.
     */
    @SchedulerSupport(SchedulerSupport.IO)
    fun findAll(): Maybe<List<WorkoutInfo>> {
        return workoutInfosDao.findAll().subscribeOn(Schedulers.io())
    }

    /**
     * Stores in cache a [WorkoutInfo].
     *
     * @param workoutInfo Object to be stored in cache.
     */
    fun insert(workoutInfo: WorkoutInfo?): Unit? {
        // A null input skips the DAO and returns null.
        return workoutInfo?.let {
            workoutInfosDao.insert(it)
        }
    }

    /**
     * Deletes all the [WorkoutInfo] objects in cache.
     */
    fun deleteAll() {
        // Runs on the caller's thread; unlike the finders, no io scheduler is applied here.
        workoutInfosDao.deleteAll()
    }
}
