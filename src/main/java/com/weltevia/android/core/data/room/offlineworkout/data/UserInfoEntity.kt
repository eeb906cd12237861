/*
 * Converts between UserInfo and the row form stored in offlineWorkouts field by field, with the
 * nested schedule going through ScheduleEntity in both directions.
 */
package com.weltevia.android.core.data.room.offlineworkout.data

import androidx.room.Embedded
import com.weltevia.android.core.data.model.UserInfo
import org.joda.time.DateTime

/**
 * Stored form of UserInfo, embedded in offlineWorkouts with the userinfo_ prefix. The schedule's
 * columns carry the same prefix (userinfo_timestamp, userinfo_id).
 */
data class UserInfoEntity(
        var savedList: List<String>? = null,
        var favorite: Boolean? = null,
        var lastTaken: DateTime? = null,
        var playable: Boolean? = null,
        var timesTaken: Int? = null,
        var completed: Boolean? = null,
        @Embedded var schedule: ScheduleEntity? = null
) {
    /**
     * A null schedule stays null. Otherwise it is wrapped in a new ScheduleEntity.
     */
    constructor(userInfo: UserInfo) : this(
            userInfo.savedLists,
            userInfo.favorite,
            userInfo.lastTaken,
            userInfo.playable,
            userInfo.timesTaken,
            userInfo.completed,
            userInfo.schedule?.let { ScheduleEntity(it) })

    fun toUserInfo(): UserInfo {
        // savedList is copied into a new mutable list, so changing the returned UserInfo's list
        // does not touch this entity.
        return UserInfo(savedList?.toMutableList(), favorite, lastTaken, playable, timesTaken, completed, schedule?.toSchedule())
    }
}
