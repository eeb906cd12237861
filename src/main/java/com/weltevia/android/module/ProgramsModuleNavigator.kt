/*
 * Gives other modules the programs fragment and the intents for the program, challenge,
 * leaderboard and dialog screens. Every intent method builds its Intent from the Context it is
 * given.
 */
package com.weltevia.android.module

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.weltevia.android.core.data.model.ModalNotification

/**
 * Entry points of the programs and challenges module.
 */
interface ProgramsModuleNavigator {
    fun getProgramsFragment(): Fragment
    /**
     * userProgramProgressId may be null; programId may not.
     */
    fun getProgramDetailsV2Activity(context: Context, programId: String, userProgramProgressId: String?): Intent
    fun getProgramDetailsV2InfoActivity(
        context: Context,
        id: String,
        bucketId: String?,
        userProgramProgressId: String?,
        isChallenge: Boolean
    ): Intent
    fun getProgramDetailsV2WorkoutsActivity(
        context: Context,
        programId: String,
        challengeId: String?,
        bucketId: String?,
        userProgramProgressId: String?
    ): Intent
    fun getChallengeDetailActivity(context: Context, challengeId: String, bucketId: String?): Intent
    /**
     * challengeId is required, while bucketId and teamId may be null.
     */
    fun getLeaderboardActivity(context: Context, challengeId: String, bucketId: String?, teamId: String?): Intent
    fun getPreviousChallengesActivity(context: Context): Intent
    /**
     * Both dialog screens are built from a ModalNotification instead of from ids.
     */
    fun getChallengeStartDialogActivity(context: Context, notification: ModalNotification): Intent
    fun getGroupAnnouncementDialogActivity(context: Context, notification: ModalNotification): Intent
}
