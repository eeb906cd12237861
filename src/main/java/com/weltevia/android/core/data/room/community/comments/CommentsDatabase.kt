/*
 * Room database holding one entity, Comment, at schema version 1; the list and map fields of
 * Comment go through CommunityTypeConverters.
 */
package com.weltevia.android.core.data.room.community.comments

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.weltevia.android.core.data.room.community.Comment
import com.weltevia.android.core.data.room.community.CommunityTypeConverters

/**
 * Room cache of the comments of the post being viewed.
 */
@Database(entities = [Comment::class], version = 1, exportSchema = false)
@TypeConverters(CommunityTypeConverters::class)
abstract class CommentsDatabase : RoomDatabase() {
    /**
     * Returns one DAO instance shared by all callers of this database.
     */
    abstract fun dao(): CommentsDao
}
