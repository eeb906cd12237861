/*
 * Room DAO that hands out stored VisitId rows one at a time. getVisitId returns some row or null,
 * and deleteUsedId removes a row by its id. Three queries report the row count: directly, once as
 * a Single, or again after every change.
 */
package com.weltevia.android.core.data.room.visitIds.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface VisitIdDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(visitId: VisitId)

    @Query("DELETE FROM VisitId")
    fun deleteAll()

    @Delete
    fun deleteUsedId(visitId: VisitId)

    @Query("SELECT * FROM VisitId LIMIT 1")
    fun getVisitId(): VisitId?

    @Query("SELECT COUNT(*) FROM VisitId")
    fun getVisitIdsCount(): Int

    @Query("SELECT COUNT(*) FROM VisitId")
    fun getVisitIdsCountSingle(): Single<Int>

    @Query("SELECT COUNT(*) FROM VisitId")
    fun observeVisitIdsCountChange(): Flowable<Int>
}
