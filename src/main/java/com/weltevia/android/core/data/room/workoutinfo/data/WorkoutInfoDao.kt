/*
 * Declares the workoutInfos access behind WorkoutInfoDao_Impl: id lookup and full read as deferred
 * Maybes, plus a blocking upsert and wipe.
 */
package com.weltevia.android.core.data.room.workoutinfo.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Maybe

@Dao
interface WorkoutInfoDao {

    /**
     * With id as primary key, LIMIT 1; no match completes the Maybe empty.
     */
    @Query("SELECT * FROM workoutInfos WHERE id = :id LIMIT 1")
    fun findById(id: String): Maybe<WorkoutInfo>

    @Query("SELECT * FROM workoutInfos")
    fun findAll(): Maybe<List<WorkoutInfo>>

    /**
     * Replaces the stored info of the same workout id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(workoutInfo: WorkoutInfo)

    @Query("DELETE FROM workoutInfos")
    fun deleteAll()
}
