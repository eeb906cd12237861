/*
 * Room DAO for offlineWorkouts. Writes take whole entities, and reads come back as Maybe lookups
 * by id or as a Flowable of every row.
 */
package com.weltevia.android.core.data.room.offlineworkout.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
interface OfflineWorkoutDao {

    /**
     * A row that conflicts on a unique key is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addOfflineWorkout(offlineWorkout: OfflineWorkout)

    /**
     * Deletes the rows that match each entity's primary key. Entities that are not stored are
     * ignored.
     */
    @Delete
    fun deleteOfflineWorkouts(vararg offlineWorkouts: OfflineWorkout)

    @Update
    fun updateOfflineWorkout(offlineWorkout: OfflineWorkout)

    @Query("DELETE FROM offlineWorkouts")
    fun deleteAll()

    @Query("SELECT * FROM offlineWorkouts")
    fun getAllOfflineWorkouts(): Maybe<List<OfflineWorkout>>

    /**
     * Emits the full list on subscription and again after each committed change to
     * offlineWorkouts, even when the list is unchanged.
     */
    @Query("SELECT * FROM offlineWorkouts")
    fun observeAllOfflineWorkoutsChange(): Flowable<List<OfflineWorkout>>

    /**
     * Completes without a value when no row has this id.
     */
    @Query("SELECT * FROM offlineWorkouts WHERE id = :workoutId LIMIT 1")
    fun getOfflineWorkout(workoutId: String): Maybe<OfflineWorkout>

    @Query("SELECT offlineUrl FROM offlineWorkouts WHERE id = :id")
    fun getOfflineUrl(id: String): Maybe<String>

    @Query("SELECT offlineMusicUrl FROM offlineWorkouts WHERE id = :id")
    fun getOfflineMusicUrl(id: String): Maybe<String>

    @Query("SELECT offlineVoiceUrl FROM offlineWorkouts WHERE id = :id")
    fun getOfflineVoiceUrl(id: String): Maybe<String>

    @Query("SELECT transferId FROM offlineWorkouts WHERE id = :id")
    fun getTransferId(id: String): Maybe<Int>
}
