/*
 * home() builds a bare explicit HomeActivity intent with no extras or flags, so starting any
 * returned intent simply opens home. The four module values at the end register these navigators
 * as singles under their interfaces, so whichever module list is loaded decides between these and
 * the real navigators.
 */
package com.weltevia.android.module

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.weltevia.android.core.data.model.HealthCoachDay
import com.weltevia.android.core.data.model.ModalNotification
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.features.home.HomeActivity
import org.koin.dsl.module

/*
 * The team, coach, programs and questionnaire modules are not part of this app (ModulesConfig binds
 * their empty variants): their navigators offer no screens. A fragment is blank and every screen
 * intent leads back home.
 */

private fun home(context: Context) = Intent(context, HomeActivity::class.java)

/**
 * isInabled reports the team module as off, and the request-code fields are zeros.
 */
class EmptyTeamModuleNavigator : TeamModuleNavigator {
    override val isInabled = false
    override val IMAGE_PICKER_IP = 0
    override val PICK_CROP_IMAGE_SUCCESS_IP = 0
    override val PICKER_IMG_IP = ""
    // Each call creates a new bare Fragment, which has no view of its own.
    override fun getFeedListFragment(): Fragment = Fragment()
    override fun getNotificationsFragment(): Fragment = Fragment()
    // Every argument is ignored here and in the methods below.
    override fun getUserFeedActivityIntent(context: Context, userId: String?) = home(context)
    override fun getPostDetailActivityIntent(context: Context, activityId: String?) = home(context)
    override fun getPostActivityIntent(context: Context, text: String?, imageUri: String?, groupId: String?, challengeId: String?,
        programId: String?, badgeId: String?, activityTypeId: String?, timeListened: Long?, workout: WorkoutClass?,
        distance: String?, calories: String?, heartRate: String?) = home(context)
    override fun getMemberInformationActivity(context: Context) = home(context)
    // The camera and gallery pickers also just return the home intent.
    override fun pickFromCamera(context: Context) = home(context)
    override fun pickFromGallery(context: Context) = home(context)
}

class EmptyCoachModuleNavigator : CoachModuleNavigator {
    /**
     * Returns null rather than a bare fragment, unlike the other empty navigators.
     */
    override fun getHealthCoachFragment(): Fragment? = null
    override fun getBrowseAllActivity(context: Context, query: String) = home(context)
    override fun getHcDailyStarDialogActivity(context: Context, isForDeepLink: Boolean) = home(context)
    override fun getHcDailyStreakDialogActivity(context: Context, isForDeepLink: Boolean, streakCount: Int) = home(context)
    override fun getLogWorkoutActivity(context: Context, activityTypeId: String?, attributionType: String?, attributionId: String?,
        day: HealthCoachDay, source: String) = home(context)
    override fun getPlanItemDetailsActivity(context: Context, planItemId: String) = home(context)
    override fun getEditPlanActivity(context: Context, source: String) = home(context)
}

/**
 * The programs fragment is a new bare Fragment on every call.
 */
class EmptyProgramsModuleNavigator : ProgramsModuleNavigator {
    override fun getProgramsFragment(): Fragment = Fragment()
    /**
     * Program, challenge and bucket ids are all ignored; each of these methods returns the home
     * intent.
     */
    override fun getProgramDetailsV2Activity(context: Context, programId: String, userProgramProgressId: String?) = home(context)
    override fun getProgramDetailsV2InfoActivity(context: Context, id: String, bucketId: String?, userProgramProgressId: String?,
        isChallenge: Boolean) = home(context)
    override fun getProgramDetailsV2WorkoutsActivity(context: Context, programId: String, challengeId: String?, bucketId: String?,
        userProgramProgressId: String?) = home(context)
    override fun getChallengeDetailActivity(context: Context, challengeId: String, bucketId: String?) = home(context)
    override fun getLeaderboardActivity(context: Context, challengeId: String, bucketId: String?, teamId: String?) = home(context)
    override fun getPreviousChallengesActivity(context: Context) = home(context)
    /**
     * The notification is ignored, so the modal dialogs never open.
     */
    override fun getChallengeStartDialogActivity(context: Context, notification: ModalNotification) = home(context)
    override fun getGroupAnnouncementDialogActivity(context: Context, notification: ModalNotification) = home(context)
}

class EmptyQuestionnaireModuleNavigator : QuestionnaireModuleNavigator {
    /**
     * The onboarding and fromHome flags make no difference; the result is always home.
     */
    override fun getQuestionnaireActivity(context: Context, isOnboarding: Boolean, fromHome: Boolean) = home(context)
}

/**
 * Each single creates its navigator on first request and reuses it afterwards.
 */
val emptyTeamModule = module { single<TeamModuleNavigator> { EmptyTeamModuleNavigator() } }
val emptyCoachModule = module { single<CoachModuleNavigator> { EmptyCoachModuleNavigator() } }
val emptyProgramsModule = module { single<ProgramsModuleNavigator> { EmptyProgramsModuleNavigator() } }
val emptyQuestionnaireModule = module { single<QuestionnaireModuleNavigator> { EmptyQuestionnaireModuleNavigator() } }
