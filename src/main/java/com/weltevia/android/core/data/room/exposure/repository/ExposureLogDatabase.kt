package com.weltevia.android.core.data.room.exposure.repository

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.weltevia.android.core.data.room.exposure.data.ExposureLog
import com.weltevia.android.core.data.room.exposure.data.ExposureLogDao
import com.weltevia.android.core.data.room.exposure.data.ExposureValuesTypeConverters

/**
 * Room database of the experiment exposures waiting to be sent to the server.
 */
@Database(entities = [ExposureLog::class], version = 1, exportSchema = false)
@TypeConverters(ExposureValuesTypeConverters::class)
abstract class ExposureLogDatabase : RoomDatabase() {
    abstract fun exposureLogDao(): ExposureLogDao
}
