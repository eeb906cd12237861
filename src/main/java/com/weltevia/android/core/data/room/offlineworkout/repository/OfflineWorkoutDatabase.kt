/*
 * Declares the Room database for OfflineWorkout rows at schema version 17. It lists the converters
 * Room may apply to non-column types in it, including the JSON converters for Breakdown and
 * OutlineChart.
 */
package com.weltevia.android.core.data.room.offlineworkout.repository

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.weltevia.android.core.data.room.offlineworkout.data.BreakdownTypeConverters
import com.weltevia.android.core.data.room.offlineworkout.data.OfflineWorkout
import com.weltevia.android.core.data.room.offlineworkout.data.OfflineWorkoutDao
import com.weltevia.android.core.data.room.offlineworkout.data.OutlineTypeConverters
import com.weltevia.android.core.data.room.utils.JodaTimeTypeConverters
import com.weltevia.android.core.data.room.utils.ListEquipmentTypeConverters
import com.weltevia.android.core.data.room.utils.ListMusicGenreTypeConverters
import com.weltevia.android.core.data.room.utils.ListMusicItemTypeConverters
import com.weltevia.android.core.data.room.utils.ListStringTypeConverters
import com.weltevia.android.core.data.room.utils.MusicSubtypeTypeConverters

/**
 * Room database of the workouts downloaded for offline use.
 */
@Database(entities = [OfflineWorkout::class], version = 17)
@TypeConverters(ListMusicGenreTypeConverters::class, MusicSubtypeTypeConverters::class,
        ListEquipmentTypeConverters::class, OutlineTypeConverters::class, BreakdownTypeConverters::class,
        ListMusicItemTypeConverters::class, ListStringTypeConverters::class, JodaTimeTypeConverters::class)
/**
 * Raising the version requires a migration from 17, or destructive fallback on the builder, before
 * existing files can be opened.
 */
abstract class OfflineWorkoutDatabase : RoomDatabase() {
    /**
     * Room supplies the body. Callers get the DAO for this database's single table.
     */
    abstract fun offlineWorkoutDao(): OfflineWorkoutDao
}
