/*
 * Chooses the player screen for a workout and builds its launch intent with the class, source and
 * offline flag. The current-player variant reopens whatever class ClassService holds, which
 * PlayerActivity sets when it opens and clears when the workout ends.
 */
package com.weltevia.android.features.player

import android.content.Context
import android.content.Intent
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.model.isVideoWorkout
import com.weltevia.android.core.data.repository.ClassService
import com.weltevia.android.module.PlayerUiModuleNavigator

/**
 * Video workouts open VideoPlayerActivity, every other workout the audio PlayerActivity.
 */
class PlayerUiModuleNavigatorImpl(private val classService: ClassService) : PlayerUiModuleNavigator {

    override fun getPlayerIntent(context: Context, cls: WorkoutClass?, source: String, playOffline: Boolean): Intent {
        // A null class, or any class that is not a video workout, opens PlayerActivity.
        val activity = if (cls?.isVideoWorkout() == true) VideoPlayerActivity::class.java else PlayerActivity::class.java
        return Intent(context, activity)
            .putExtra(PlayerActivity.WORKOUT_CLASS, cls)
            .putExtra(PlayerActivity.SOURCE, source)
            .putExtra(PlayerActivity.PLAY_OFFLINE, playOffline)
    }

    /**
     * No playOffline is passed here, so the interface's default value for it applies.
     */
    override fun getCurrentPlayerIntent(context: Context): Intent =
        getPlayerIntent(context, classService.currentClass, "currentPlayer")
}
