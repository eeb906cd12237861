/*
 * Room database holding only the WorkoutInfo table at schema version 2. It exposes the DAO and the
 * migration that upgrades a version 1 file.
 */
package com.weltevia.android.core.data.room.workoutinfo.repository

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.weltevia.android.core.data.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.core.data.room.workoutinfo.data.WorkoutInfoDao

/**
 * Room database to store workoutInfo objects.
 *
 * @property workoutInfoDao [WorkoutInfoDao] object to perform database operations.
 */
@Database(entities = [WorkoutInfo::class], version = 2, exportSchema = false)
abstract class WorkoutInfoDatabase : RoomDatabase() {
    abstract fun workoutInfoDao(): WorkoutInfoDao

    companion object {
        /**
         * Adds parentName as a nullable TEXT column, so existing rows keep their data. It must be
         * passed to the database builder, or Room cannot open a version 1 file without dropping
         * it.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE workoutInfos  ADD COLUMN parentName TEXT")
            }
        }
    }
}
