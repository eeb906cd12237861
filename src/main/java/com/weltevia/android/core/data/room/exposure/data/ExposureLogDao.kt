/*
 * Declares Room access to the exposureLogs table, which is keyed by timestamp. Reads come back as
 * RxJava Maybe sources that run their query when subscribed, and writes block the caller. addLog
 * overwrites any row that shares a timestamp, and getLatestLog completes empty on an empty table.
 */
package com.weltevia.android.core.data.room.exposure.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Maybe

@Dao
interface ExposureLogDao {

    @Query("SELECT * FROM exposureLogs")
    fun getAllLogs(): Maybe<List<ExposureLog>>

    @Query("SELECT * FROM exposureLogs ORDER BY timestamp DESC LIMIT 1")
    fun getLatestLog(): Maybe<ExposureLog>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addLog(exposure: ExposureLog)

    @Delete
    fun deleteLog(exposure: ExposureLog)

    @Update
    fun updateLog(exposure: ExposureLog)

    @Query("DELETE FROM exposureLogs")
    fun deleteAll()
}
