package com.weltevia.android.core.data.room.community.feed

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.weltevia.android.core.data.room.community.FeedItem

/**
 * Shared by the four feed databases; each holds its own `feed` table.
 */
@Dao
interface FeedDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<FeedItem>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: FeedItem)

    @Update
    fun update(item: FeedItem)

    @Query("DELETE FROM feed WHERE id = :id")
    fun deletePost(id: String)

    @Query("DELETE FROM feed")
    fun clearDb()

    /**
     * Posts in the order they were stored.
     */
    @Query("SELECT * FROM feed ORDER BY creation_time ASC")
    fun posts(): DataSource.Factory<Int, FeedItem>
}
