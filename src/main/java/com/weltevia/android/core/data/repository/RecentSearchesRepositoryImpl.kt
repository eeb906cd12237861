/*
 * Passes each recent-search call straight to RecentSearchesDataSource, adding no caching,
 * threading or transformation of its own; clearing the history maps onto the source's deleteAll.
 */
package com.weltevia.android.core.data.repository

import com.weltevia.android.core.data.room.search.data.RecentSearch
import com.weltevia.android.core.data.room.search.repository.RecentSearchesDataSource

import io.reactivex.Flowable
import io.reactivex.Single

class RecentSearchesRepositoryImpl(
    private val dataSource: RecentSearchesDataSource
): RecentSearchesRepository {

    override fun getRecentSearches(): Single<List<RecentSearch>> = dataSource.getRecentSearches()

    override fun observeRecentSearches(): Flowable<List<RecentSearch>> = dataSource.observeRecentSearches()

    override fun addRecentSearch(keyword: String) {
        dataSource.addRecentSearch(keyword)
    }

    override fun clearRecentSearches() {
        dataSource.deleteAll()
    }
}
