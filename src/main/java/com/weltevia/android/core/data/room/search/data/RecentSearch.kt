/*
 * Room row recording a searched keyword, unique per keyword, with the time it was last searched.
 */
package com.weltevia.android.core.data.room.search.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recentSearches")
data class RecentSearch(
        @PrimaryKey var keyword: String = "",
        var timeStamp: Long = 0)
