/*
 * Room DAO over offlineCompletedWorkouts, reached through Maybe reads and direct writes.
 * timeStarted acts as each row's key for the latest-row query and for bulk deletion.
 */
package com.weltevia.android.core.data.room.offlinecomplete.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Maybe

@Dao
interface OfflineCompletedWorkoutDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addCompletedWorkout(completedWorkout: OfflineCompletedWorkout)

    @Update
    fun updateCompletedWorkout(completedWorkout: OfflineCompletedWorkout)

    @Query("DELETE FROM offlineCompletedWorkouts")
    fun deleteAll()

    @Query("SELECT * FROM offlineCompletedWorkouts")
    fun getAllCompletedWorkouts(): Maybe<List<OfflineCompletedWorkout>>

    /**
     * Completes without a value when the table is empty.
     */
    @Query("SELECT * FROM offlineCompletedWorkouts ORDER BY timeStarted DESC LIMIT 1")
    fun getLatestCompletedWorkout(): Maybe<OfflineCompletedWorkout>

    @Query("SELECT * FROM offlineCompletedWorkouts WHERE clsId = :id LIMIT 1")
    fun getCompletedWorkout(id: String): Maybe<OfflineCompletedWorkout>

    /**
     * Only rows that are listed and have timeElapsed above 0 go. With ids [100, 200], a row 200
     * whose timeElapsed is 0 stays.
     */
    @Query("DELETE FROM offlineCompletedWorkouts where timeStarted in (:ids) and timeElapsed > 0")
    fun delete(ids: List<Long>)
}
