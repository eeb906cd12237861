package com.weltevia.android.core.data.managers

import com.weltevia.android.core.data.model.Badge
import com.weltevia.android.core.data.model.BadgesListResponse

import io.reactivex.Single

/**
 * Gamification badges: those earned by an event, those earned by a workout, and which were seen.
 */
interface BadgeManager {
    /**
     * The event that may have earned badges; trigger is its name on the server.
     */
    enum class TriggerType(val trigger: String) {
        APP_OPEN("appOpen"),
        USER_REFERRAL("userReferral")
    }

    fun getWorkoutBadges(workoutID: String, attributionId: String?, attributionType: String?): Single<BadgesListResponse>

    fun getEarnedBadges(trigger: TriggerType)

    fun setBadgesAsSeen(badges: List<Badge>)

    fun mockedBadges(): BadgesListResponse
}
