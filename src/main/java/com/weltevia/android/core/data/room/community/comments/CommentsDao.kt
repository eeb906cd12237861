/*
 * Declares the comments table's operations for Room to implement: inserts that replace by key, an
 * update, deletion by id or of every row, and a paged query for one post's comments.
 */
package com.weltevia.android.core.data.room.community.comments

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.weltevia.android.core.data.room.community.Comment

@Dao
interface CommentsDao {

    /**
     * A stored comment with the same id is replaced whole, not duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<Comment>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: Comment)

    @Update
    fun update(item: Comment)

    @Query("DELETE FROM comments WHERE id = :id")
    fun deleteComment(id: String)

    @Query("DELETE FROM comments")
    fun clearDb()

    /**
     * The comments of one post, in the order they were stored.
     */
    @Query("SELECT * FROM comments WHERE postId = :postId")
    fun comments(postId: String): DataSource.Factory<Int, Comment>
}
