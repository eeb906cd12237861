/*
 * Wraps the offline completed-workout DAO for callers. The three reads return RxJava Maybe streams
 * subscribed on the IO scheduler, so each query runs off the caller's thread once subscribed.
 * Adds, updates and both deletes call the DAO directly and run synchronously on whichever thread
 * invokes them.
 */
package com.weltevia.android.core.data.room.offlinecomplete.repository

import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.room.offlinecomplete.data.OfflineCompletedWorkout
import com.weltevia.android.core.data.room.offlinecomplete.data.OfflineCompletedWorkoutDao
import io.reactivex.Maybe
import io.reactivex.annotations.SchedulerSupport
import io.reactivex.schedulers.Schedulers

class OfflineCompletedWorkoutDataSource(private val completedDao: OfflineCompletedWorkoutDao) {
  @SchedulerSupport(SchedulerSupport.IO)
  fun getStackDone(): Maybe<List<OfflineCompletedWorkout>> {
    return completedDao.getAllCompletedWorkouts().subscribeOn(Schedulers.io())
  }

  @SchedulerSupport(SchedulerSupport.IO)
  fun getLatestDone(): Maybe<OfflineCompletedWorkout> {
    return completedDao.getLatestCompletedWorkout().subscribeOn(Schedulers.io())
  }

  @SchedulerSupport(SchedulerSupport.IO)
  fun getCompletedWorkout(workout: WorkoutClass): Maybe<OfflineCompletedWorkout> {
    // The lookup is keyed only by the workout's id; the rest of the WorkoutClass is not used.
    return completedDao.getCompletedWorkout(workout.id).subscribeOn(Schedulers.io())
  }

  fun addCompletedWorkout(workout: OfflineCompletedWorkout) {
    completedDao.addCompletedWorkout(workout)
  }

  fun updateCompletedWorkout(workout: OfflineCompletedWorkout) {
    completedDao.updateCompletedWorkout(workout)
  }

  @SchedulerSupport(SchedulerSupport.IO)
  fun delete(list: List<OfflineCompletedWorkout>) {
    // Only each entry's timeStarted is passed to the DAO, so rows are matched by that value rather
    // than by the whole object.
    completedDao.delete(list.map { it.timeStarted })
  }

  @SchedulerSupport(SchedulerSupport.IO)
  fun deleteAll() {
    completedDao.deleteAll()
  }
}
