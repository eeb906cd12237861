/*
 * Declares the Room database for offline completed workouts and exposes its DAO. The companion
 * holds three schema migrations, from versions 1 through 4. Each adds nullable columns to
 * offlineCompletedWorkouts with ALTER TABLE and never drops or rewrites rows, so stored data
 * survives the upgrade.
 */
package com.weltevia.android.core.data.room.offlinecomplete.repository

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.weltevia.android.core.data.room.offlinecomplete.data.OfflineCompletedWorkoutDao

abstract class OfflineCompletedWorkoutDatabase : RoomDatabase() {
  companion object {
    /**
     * Room chains migrations by version, so a version 1 database opened at version 4 runs 1→2, 2→3
     * and 3→4 in that order.
     */
    val OFFLINE_COMPLETE_MIGRATION_1_2 = object : Migration(1, 2) {
      override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE offlineCompletedWorkouts " +
            " ADD COLUMN programId TEXT")
      }
    }

    val OFFLINE_COMPLETE_MIGRATION_2_3 = object : Migration(2, 3) {
      override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE offlineCompletedWorkouts " +
            " ADD COLUMN attributionType TEXT")
        database.execSQL("ALTER TABLE offlineCompletedWorkouts " +
            " ADD COLUMN attributionId TEXT")
      }
    }

    /**
     * The feedbackSurvey column added here is TEXT with no default, so existing rows read NULL;
     * the six INTEGER columns that follow are filled with 0.
     */
    val OFFLINE_COMPLETE_MIGRATION_3_4 = object : Migration(3, 4) {
      override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE offlineCompletedWorkouts " +
            " ADD COLUMN feedbackSurvey TEXT")
        // DEFAULT 0 fills this column with 0 in every existing row, so older completed workouts
        // read 0 here instead of NULL.
        database.execSQL("ALTER TABLE offlineCompletedWorkouts " +
            " ADD COLUMN liked_trainer INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE offlineCompletedWorkouts " +
            " ADD COLUMN disliked_trainer INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE offlineCompletedWorkouts " +
            " ADD COLUMN liked_music INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE offlineCompletedWorkouts " +
            " ADD COLUMN disliked_music INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE offlineCompletedWorkouts " +
            " ADD COLUMN difficulty_too_easy INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE offlineCompletedWorkouts " +
            " ADD COLUMN difficulty_too_hard INTEGER DEFAULT 0")
      }
    }
  }

  /**
   * Room generates the implementation of this abstract method, and the data source's DAO comes
   * from it.
   */
  abstract fun offlineCompletedDao(): OfflineCompletedWorkoutDao

}
