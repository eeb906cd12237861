package com.weltevia.android.module

import android.content.Context
import android.content.Intent
import com.weltevia.android.core.data.model.WorkoutClass

/**
 * Entry points of the player screens.
 */
interface PlayerUiModuleNavigator {
    /**
     * source names the caller for analytics; playOffline plays the downloaded copy.
     */
    fun getPlayerIntent(context: Context, cls: WorkoutClass?, source: String, playOffline: Boolean = false): Intent

    /**
     * Reopens the player of the class that is playing now.
     */
    fun getCurrentPlayerIntent(context: Context): Intent
}
