/*
 * Declares the Room database with one table of RecentSearch rows at schema version 1. The
 * implementation supplies the DAO accessor. exportSchema is off, so no schema file is written.
 */
package com.weltevia.android.core.data.room.search.repository

import androidx.room.Database
import androidx.room.RoomDatabase
import com.weltevia.android.core.data.room.search.data.RecentSearch
import com.weltevia.android.core.data.room.search.data.RecentSearchesDao

/**
 * Room database of the recent search keywords.
 */
@Database(entities = [RecentSearch::class], version = 1, exportSchema = false)
abstract class RecentSearchesDatabase : RoomDatabase() {
    abstract fun recentSearchesDao(): RecentSearchesDao
}
