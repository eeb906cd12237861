/*
 * Each method returns a fragment or an Intent for the caller to start or show.
 * EmptyCoachModuleNavigator answers every call with a HomeActivity intent or a null fragment.
 */
package com.weltevia.android.module

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.weltevia.android.core.data.model.HealthCoachDay

/**
 * Entry points of the health-coach module.
 */
interface CoachModuleNavigator {
    /**
     * This is nullable because the empty module returns null, so callers must handle the absence
     * of a fragment.
     */
    fun getHealthCoachFragment(): Fragment?
    fun getBrowseAllActivity(context: Context, query: String): Intent
    fun getHcDailyStarDialogActivity(context: Context, isForDeepLink: Boolean): Intent
    fun getHcDailyStreakDialogActivity(context: Context, isForDeepLink: Boolean, streakCount: Int): Intent
    fun getLogWorkoutActivity(
        context: Context,
        activityTypeId: String?,
        attributionType: String?,
        attributionId: String?,
        day: HealthCoachDay,
        source: String
    ): Intent
    fun getPlanItemDetailsActivity(context: Context, planItemId: String): Intent
    fun getEditPlanActivity(context: Context, source: String): Intent
}
