package com.weltevia.android.core.data.managers

import android.text.format.DateUtils

import com.weltevia.android.core.data.model.HealthCoachDay

import java.util.Calendar

import timber.log.Timber

/**
 * Tracks whether today's daily streak and star have been earned, and keeps the last streak count
 * in settings.
 */
open class HcStreakManager(val settings: AppSettings) {

    private var userHasDailyStreak = false
    private var userHasDailyStar = false
    private var today: HealthCoachDay? = null

    /**
     * Stores the agenda's hasDailyStreak and hasDailyStar when a new agenda day is initialized.
     */
    fun initSession(dailyStreak: Boolean, dailyStar: Boolean, day: HealthCoachDay) {
        if (today == null || today != day) {
            // New agenda initialized
            userHasDailyStreak = dailyStreak
            userHasDailyStar = dailyStar
            today = day
        }
    }

    /**
     * Updates the hasDailyStreak and hasDailyStar flags, only ever switching them to "true".
     */
    fun agendaUpdate(lastUserHasDailyStreak: Boolean, lastUserHasDailyStar: Boolean) {

        // Update the day
        if (lastUserHasDailyStreak && !userHasDailyStreak) {
            // Within a session these flags only ever move from false to true.
            userHasDailyStreak = lastUserHasDailyStreak
        }

        if (lastUserHasDailyStar && !userHasDailyStar) {
            userHasDailyStar = lastUserHasDailyStar
        }
    }

    /**
     * Returns if we should show the day streak animation today after finishing one workout.
     */
    fun shouldShowDailyStreakAfterWorkout(): Boolean {
        if (!userHasDailyStreak) {
            // user has not finished any workout today
            userHasDailyStreak = true
            // Setting the flag here means this returns true at most once until initSession resets
            // it.
            return true
        }

        // Else, user already has the daily streak
        return false
    }

    fun setStreak(days: Int) {
        settings.lastStreak = days
    }

    fun onDialogShowed() {
        settings.lastStreakDate = Calendar.getInstance().time
    }

    fun isStreakShowedToday(): Boolean {
        Timber.d("Last streak shown : ${settings.lastStreakDate}")
        // DateUtils.isToday compares against the device's current local day.
        val isStreakShowedToday = DateUtils.isToday(settings.lastStreakDate.time)
        Timber.d("Last streak shown isToday : $isStreakShowedToday")
        Timber.d("Last streak value : ${settings.lastStreak}")
        return isStreakShowedToday
    }

    fun getNextStreak(): Int {
        // Increments and stores the count at once. For example, 4 returns 5, and a second call
        // returns 6.
        val nextStreak = settings.lastStreak + 1
        settings.lastStreak = nextStreak
        return nextStreak
    }
}
