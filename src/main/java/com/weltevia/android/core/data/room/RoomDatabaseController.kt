/*
 * Clears locally stored data by calling deleteAll on six injected data sources, each of which owns
 * its own storage. The three entry points choose different subsets: all six sources, the offline
 * workout source alone, or every source except the user source.
 */
package com.weltevia.android.core.data.room

import com.weltevia.android.core.data.room.offlinecomplete.repository.OfflineCompletedWorkoutDataSource
import com.weltevia.android.core.data.room.offlineworkout.repository.OfflineWorkoutDataSource
import com.weltevia.android.core.data.room.search.repository.RecentSearchesDataSource
import com.weltevia.android.core.data.room.user.repository.WelteviaUserDataSource
import com.weltevia.android.core.data.room.visitIds.repository.VisitIdDataSource
import com.weltevia.android.core.data.room.workoutinfo.repository.WorkoutInfoDataSource

/**
 * Controller class for the roomDb. This is used to communicate with all
 * the room databases.
 */
class RoomDatabaseController(private val userSource: WelteviaUserDataSource,
                            private val offlineSource: OfflineWorkoutDataSource,
                            private val completeSource: OfflineCompletedWorkoutDataSource,
                            private val infoSource: WorkoutInfoDataSource,
                            private val visitIdSource: VisitIdDataSource,
                            private val recentSearchesSource: RecentSearchesDataSource) {


    /**
     * delete all user data.
     */
    fun deleteAll() {
        // Sources are cleared one after another in this order, so if any call throws, the sources
        // after it are left untouched.
        userSource.deleteAll()
        offlineSource.deleteAll()
        completeSource.deleteAll()
        infoSource.deleteAll()
        visitIdSource.deleteAll()
        recentSearchesSource.deleteAll()
    }

    /**
     * Only the offline workout source is cleared here, while completed workouts, workout info,
     * visit ids, recent searches and user data all stay.
     */
    fun deleteOfflineFiles() {
        offlineSource.deleteAll()
    }

    /**
     * Runs the same sequence as deleteAll but without the user source, so the stored user data
     * survives this call.
     */
    fun deleteEverything() {
        offlineSource.deleteAll()
        completeSource.deleteAll()
        infoSource.deleteAll()
        visitIdSource.deleteAll()
        recentSearchesSource.deleteAll()
    }
}
