/*
 * Reads recent searches either once, as a Single, or as a Flowable to follow; adding and clearing
 * are the only writes.
 */
package com.weltevia.android.core.data.repository

import com.weltevia.android.core.data.room.search.data.RecentSearch

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The user's recent search keywords.
 */
interface RecentSearchesRepository {
    fun getRecentSearches(): Single<List<RecentSearch>>

    /**
     * Unlike the Single above, this Flowable can emit more than one list.
     */
    fun observeRecentSearches(): Flowable<List<RecentSearch>>

    fun addRecentSearch(keyword: String)

    fun clearRecentSearches()
}
