/*
 * Declares the Room database for the welteviaUsers table at schema version 10 and supplies the
 * migrations that bring older installs up to it. Each Migration moves exactly one version forward,
 * so Room chains them; an install at version 7, for example, runs 7→8, 8→9 and 9→10. Room applies
 * them only when they are registered with the database builder, and a gap in the chain makes
 * opening fail unless destructive fallback is enabled.
 */
package com.weltevia.android.core.data.room.user.repository

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.weltevia.android.core.data.room.user.data.WelteviaUser
import com.weltevia.android.core.data.room.user.data.WelteviaUserDao

/**
 * This version must equal the highest migration target; raising it needs a new Migration(10, 11)
 * and matching entity changes.
 */
@Database(entities = arrayOf(WelteviaUser::class), version = 10)
abstract class WelteviaUserDatabase : RoomDatabase() {
    /**
     * Room generates this accessor's implementation; callers get the DAO from the built database.
     */
    abstract fun welteviaUserDao(): WelteviaUserDao

    companion object {
        /**
         * Every migration only adds columns, so existing rows keep their data. Room checks the
         * resulting schema against WelteviaUser on open, so column names and types must match the
         * entity exactly.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Columns added without a default are NULL in existing rows, so the matching
                // entity fields must be nullable.
                database.execSQL("ALTER TABLE welteviaUsers  ADD COLUMN firstName TEXT")
                database.execSQL("ALTER TABLE welteviaUsers  ADD COLUMN lastName TEXT")
                database.execSQL("ALTER TABLE welteviaUsers  ADD COLUMN avatar TEXT")
            }
        }

        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // DEFAULT 0 fills the new column in every existing row, so older users read 0
                // instead of NULL.
                database.execSQL("ALTER TABLE welteviaUsers " +
                        "ADD COLUMN onboardingQuestionnaireV3Shown INTEGER DEFAULT 0")
            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE welteviaUsers " +
                        "ADD COLUMN hasGoalConfig INTEGER DEFAULT 0")
            }
        }

        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE welteviaUsers " +
                        "ADD COLUMN workoutsFinished INTEGER DEFAULT 0")
            }
        }

        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE welteviaUsers " +
                        "ADD COLUMN isInWalledGarden INTEGER DEFAULT 0")
            }
        }

        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // All three columns default to 0, so each existing row starts with all three
                // values at 0.
                database.execSQL("ALTER TABLE welteviaUsers " +
                        "ADD COLUMN referral_showNotification INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE welteviaUsers " +
                        "ADD COLUMN referral_showBadge INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE welteviaUsers " +
                        "ADD COLUMN referral_showTab INTEGER DEFAULT 0")
            }
        }

        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE welteviaUsers ADD COLUMN initialTabSelection TEXT")
            }
        }

        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE welteviaUsers ADD COLUMN memberId TEXT")
            }
        }

        val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Unlike the earlier integer columns, this one defaults to -1, so rows that
                // existed before version 10 read -1, not 0.
                database.execSQL("ALTER TABLE welteviaUsers ADD COLUMN androidPaymentState INTEGER DEFAULT -1")
            }
        }
    }
}
