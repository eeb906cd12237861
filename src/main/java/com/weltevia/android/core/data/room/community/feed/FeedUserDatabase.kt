/*
 * Declares a version 18 Room database with one FeedItem table and the action and community type
 * converters, exposed only through dao(). Its generated DAO implementation reuses the public
 * feed's DAO unchanged.
 */
package com.weltevia.android.core.data.room.community.feed

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.weltevia.android.core.data.model.ActionTypeConverter
import com.weltevia.android.core.data.room.community.CommunityTypeConverters
import com.weltevia.android.core.data.room.community.FeedItem

/**
 * Room cache of another user's feed.
 */
@Database(entities = [FeedItem::class], version = 18, exportSchema = false)
@TypeConverters(ActionTypeConverter::class, CommunityTypeConverters::class)
abstract class FeedUserDatabase : RoomDatabase() {
    /**
     * The returned FeedDao works on this database's FeedItem table, using the same queries as the
     * public feed's DAO.
     */
    abstract fun dao(): FeedDao
}
