/*
 * Thin repository over the recent-searches DAO that moves read queries onto the IO scheduler,
 * while writes run on whichever thread calls them.
 */
package com.weltevia.android.core.data.room.search.repository

import com.weltevia.android.core.data.room.search.data.RecentSearch
import com.weltevia.android.core.data.room.search.data.RecentSearchesDao
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.annotations.SchedulerSupport
import io.reactivex.schedulers.Schedulers

class RecentSearchesDataSource(private val recentSearchesDao: RecentSearchesDao){

    @SchedulerSupport(SchedulerSupport.IO)
    fun getRecentSearches(): Single<List<RecentSearch>> {
        // subscribeOn makes the query execute on an IO thread when a subscriber arrives, not when
        // this method is called.
        return recentSearchesDao.getAllRecentSearches().subscribeOn(Schedulers.io())
    }

    @SchedulerSupport(SchedulerSupport.IO)
    fun observeRecentSearches(): Flowable<List<RecentSearch>> {
        return recentSearchesDao.observeRecentSearches().subscribeOn(Schedulers.io())
    }

    @SchedulerSupport(SchedulerSupport.IO)
    fun addRecentSearch(keyword : String){
        // Runs the insert immediately on the caller's thread; by default Room rejects database
        // access on the main thread.
        recentSearchesDao.addRecentSearch(keyword)
    }

    fun deleteAll(){
        recentSearchesDao.deleteAll()
    }

}
