package com.weltevia.android.core.data.room.visitIds.repository

import androidx.room.Database
import androidx.room.RoomDatabase
import com.weltevia.android.core.data.room.visitIds.data.VisitId
import com.weltevia.android.core.data.room.visitIds.data.VisitIdDao

/**
 * Room database of the visit ids fetched ahead from the server, each used once.
 */
@Database(entities = [VisitId::class], version = 1, exportSchema = false)
abstract class VisitIdDatabase : RoomDatabase() {
    abstract fun visitIdDao(): VisitIdDao
}
