/*
 * Room data access for the recentSearches table: reads return newest-first lists, either once as a
 * Single or continuously as a Flowable, and writes insert, delete or clear rows.
 */
package com.weltevia.android.core.data.room.search.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface RecentSearchesDao {

    @Query("SELECT * FROM recentSearches ORDER BY timeStamp DESC")
    fun getAllRecentSearches(): Single<List<RecentSearch>>

    @Query("SELECT * FROM recentSearches ORDER BY timeStamp DESC")
    fun observeRecentSearches(): Flowable<List<RecentSearch>>

    /**
     * Completes empty when no row has that keyword.
     */
    @Query("SELECT * FROM recentSearches WHERE keyword = :keyword")
    fun getRecentSearch(keyword : String): Maybe<RecentSearch>

    /**
     * Stamps the keyword with the current time; because keyword is the primary key and inserts use
     * REPLACE, searching a word again moves it to the top instead of duplicating it.
     */
    fun addRecentSearch(keyword: String) =
            addRecentSearchWord(RecentSearch(keyword, System.currentTimeMillis()))

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addRecentSearchWord(recentSearch: RecentSearch)

    @Delete
    fun removeRecentSearch(recentSearch: RecentSearch)

    @Query("DELETE FROM recentSearches")
    fun deleteAll()
}
