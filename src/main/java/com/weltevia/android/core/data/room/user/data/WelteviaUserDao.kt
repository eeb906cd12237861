/*
 * Room DAO for welteviaUsers. setUser replaces any row with the same primary key, deleteAll
 * empties the table, getUser reads at most one row, and observeUser re-emits every row whenever
 * the table changes.
 */
package com.weltevia.android.core.data.room.user.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
interface WelteviaUserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun setUser(welteviaUser: WelteviaUser)

    @Query("DELETE from welteviaUsers")
    fun deleteAll()

    @Query("SELECT * FROM welteviaUsers LIMIT 1")
    fun getUser(): Maybe<WelteviaUser?>

    @Query("SELECT * FROM welteviaUsers")
    fun observeUser(): Flowable<List<WelteviaUser>>
}
