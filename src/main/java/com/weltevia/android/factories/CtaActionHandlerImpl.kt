/*
 * Turns a CtaAction into navigation from the hosting ParentActivity. handleCta acts at once: it
 * starts a screen, finishes the host, shows a badge dialog, opens a custom tab or fires a network
 * call. handleDeeplink instead collects intents in a TaskStackBuilder and returns it for the
 * caller to start, usually with HomeActivity under the target so Back lands on home. Both switch
 * on action.type, and both share the private intent helpers. Home tabs are chosen by a "page"
 * extra, and EmptyActivity screens by a "type" extra.
 */
package com.weltevia.android.factories

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat

import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.factory.CtaActionHandler
import com.weltevia.android.core.data.factory.IntentFactory
import com.weltevia.android.core.data.model.ActionType
import com.weltevia.android.core.data.model.Category
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core.data.model.HealthCoachDay
import com.weltevia.android.core.data.model.StatusCalendar
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.web.CustomTabActivityHelper
import com.weltevia.android.core_ui.web.ShareBroadcastReceiver
import com.weltevia.android.core_ui.web.WebviewFallback
import com.weltevia.android.features.category.CategoryActivity
import com.weltevia.android.features.gamification.BadgesActivity
import com.weltevia.android.features.gamification.details.BadgeFragment
import com.weltevia.android.features.gamification.levels.BadgesLevelsActivity
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.library.SavedListActivity
import com.weltevia.android.features.profile.workoutHistory.WorkoutHistoryActivity
import com.weltevia.android.features.quickfind.QuickFindActivity
import com.weltevia.android.features.referral.ReferralDetailsActivity
import com.weltevia.android.features.search.v2.SearchActivityV2
import com.weltevia.android.features.search.v2.results.SearchResultsActivityV2
import com.weltevia.android.features.settings.EmptyActivity
import com.weltevia.android.features.trainers.AllTrainerActivity
import com.weltevia.android.features.trainers.TrainerActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.module.CoachModuleNavigator
import com.weltevia.android.module.ProgramsModuleNavigator
import com.weltevia.android.module.QuestionnaireModuleNavigator
import com.weltevia.android.module.TeamModuleNavigator

import org.joda.time.DateTime

import timber.log.Timber

/**
 * Every Intent is built from, and started on, the single ParentActivity passed in. The module
 * navigators supply intents for screens whose classes are not referenced directly here.
 */
class CtaActionHandlerImpl(
    private val activity: ParentActivity,
    private val intentFactory: IntentFactory,
    private val userRepository: UserRepository,
    private val apiService: ApiService,
    private val analyticsProvider: AnalyticsProvider,
    private val teamModuleNavigator: TeamModuleNavigator,
    private val coachModuleNavigator: CoachModuleNavigator,
    private val programsModuleNavigator: ProgramsModuleNavigator,
    private val questionnaireModuleNavigator: QuestionnaireModuleNavigator
) : CtaActionHandler {

    /**
     * Opens the URL in a Chrome Custom Tab through the host's helper. When the host has no helper,
     * the call returns without opening anything and without any fallback.
     */
    override fun openUrl(u: String, showShare: Boolean) {
        // The predicate form of trim strips leading and trailing spaces, tabs, newlines and any
        // other character whose code is at or below a space.
        val trimmedFullUrl = u.trim { it <= ' ' }
        var fullUrl: String? = null
        if (trimmedFullUrl.startsWith("http://") || trimmedFullUrl.startsWith("https://")) {
            fullUrl = trimmedFullUrl
        } else {
            fullUrl = "http://" + trimmedFullUrl
        }

        // mCustomTabActivityHelper is nullable, so all of the tab setup below sits inside the null
        // check.
        val helper = activity.mCustomTabActivityHelper

        if (helper != null) {

            // Sets what the custom tab does when the user taps on the action button.
            val shareLabel = activity.getString(R.string.share)
            val icon = BitmapFactory.decodeResource(activity.resources, R.mipmap.ic_share)
            val broadcastIntent = Intent(activity, ShareBroadcastReceiver::class.java)
            // Tapping the share action button sends a broadcast to ShareBroadcastReceiver rather
            // than starting an activity.
            val actionPendingIntent = PendingIntent.getBroadcast(activity, 0, broadcastIntent, 0)

            val close = BitmapFactory.decodeResource(activity.resources, R.mipmap.ic_back)

            // The builder is bound to the helper's session. The default close icon is replaced by
            // the back bitmap, the page title is shown and the toolbar takes colorPrimaryDark.
            val intentBuilder = CustomTabsIntent.Builder(helper.session)
                .setCloseButtonIcon(close)
                .setShowTitle(true)
                .setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark))
            // The share button is added only when showShare is set. The final true asks the tab to
            // tint the icon.
            if (showShare) {
                intentBuilder.setActionButton(icon, shareLabel, actionPendingIntent, true)
            }
            val customTabsIntent = intentBuilder.build()

            // The normalized URL is parsed here, and WebviewFallback is handed to the helper as
            // the fallback it receives for this open.
            CustomTabActivityHelper.openCustomTab(activity, customTabsIntent, Uri.parse(fullUrl), WebviewFallback())
        }
    }

    /**
     * A null action is ignored. Most branches do nothing when their required id is null, unless a
     * ?: run block supplies a fallback screen. Types with no branch reach the else arm, which logs
     * an exception through Timber and does not navigate.
     */
    override fun handleCta(action: CtaAction?) {
        if (action == null) return
        when (action.type) {
            // Web links open without the share button, while MAGAZINE passes true and shows it.
            ActionType.WEB -> action.url?.let { openUrl(it, false) }
            ActionType.HOME -> activity.startActivity(intentFactory.newHomeIntent())
            ActionType.SEARCH -> {
                val searchIntent = Intent(activity, SearchActivityV2::class.java)
                // A searchId is passed under "KEYWORDS". Without one, the search screen opens with
                // no keywords.
                action.searchId?.let { activity.startActivity(searchIntent.putExtra("KEYWORDS", it)) } ?: run {
                    activity.startActivity(searchIntent)
                }
            }
            // The user id comes from the repository and is passed even when no user is stored, in
            // which case it is null.
            ActionType.PROFILE -> activity.startActivity(teamModuleNavigator.getUserFeedActivityIntent(activity, userRepository.getUser()?.id))
            // The host records the rate-app event first, and only then is the store intent
            // started.
            ActionType.RATE_APP -> {
                activity.showRateAppEvent()
                activity.startActivity(intentFactory.newPlayStoreIntent())
            }
            ActionType.SUBSCRIPTION -> activity.startActivity(intentFactory.newSubscribeIntent())
            ActionType.ONBOARDING -> activity.startActivity(questionnaireModuleNavigator.getQuestionnaireActivity(activity, true))
            ActionType.GUEST_PASS -> activity.startActivity(Intent(activity, ReferralDetailsActivity::class.java))
            // Both trainer types open the full trainer list; neither reads a trainer id.
            ActionType.TRAINERS_ALL, ActionType.TRAINERS -> activity.startActivity(Intent(activity, AllTrainerActivity::class.java))
            ActionType.QUICKFIND -> activity.startActivity(Intent(activity, QuickFindActivity::class.java))
            ActionType.WORKOUT_RECOMMENDATION -> activity.startActivity(intentFactory.recommendationsIntent())
            // Home tabs are picked by the "page" extra on the home intent. For example, "browse"
            // here, "downloads", "quickfind", "team", "join" and "trainers" further down.
            ActionType.BROWSE -> activity.startActivity(intentFactory.newHomeIntent().putExtra("page", "browse"))
            // With a listId the saved list opens directly. Without one, the fallback opens
            // EmptyActivity with the SAVED screen type.
            ActionType.SAVED_LIST -> action.listId?.let { activity.startActivity(Intent(activity, SavedListActivity::class.java).putExtra("listId", it)) } ?: run {
                activity.startActivity(Intent(activity, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.SAVED))
            }
            ActionType.CATEGORY -> action.categoryId?.let { activity.startActivity(Intent(activity, CategoryActivity::class.java).putExtra("category_id", it)) }
            // DISMISS closes the host activity and starts nothing.
            ActionType.DISMISS -> activity.finish()
            // Subcategories reuse CategoryActivity, with the subcategory id passed under the same
            // "category_id" key.
            ActionType.NESTED_CATEGORY -> action.subCategoryId?.let { activity.startActivity(Intent(activity, CategoryActivity::class.java).putExtra("category_id", it)) }
            ActionType.PROGRAMS -> activity.startActivity(Intent(activity, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.ALL_PROGRAMS))
            // PROGRAM and PROGRAM_V2 open the same details screen. The programId is required,
            // while userProgramProgressId may be null.
            ActionType.PROGRAM -> action.programId?.let { activity.startActivity(programsModuleNavigator.getProgramDetailsV2Activity(activity, it, action.userProgramProgressId)) }
            ActionType.COLLECTIONS -> activity.startActivity(Intent(activity, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.ALL_COLLECTIONS))
            ActionType.NUTRITION -> activity.startActivity(Intent(activity, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.NUTRITION))
            ActionType.NUTRITION_ARTICLE -> action.url?.let { activity.openUrl(it, true) }
            // Without a trainerId the home intent opens on its "trainers" page instead.
            ActionType.TRAINER_DETAILS -> action.trainerId?.let { activity.startActivity(Intent(activity, TrainerActivity::class.java).putExtra("TRAINER_ID", it)) } ?: run {
                activity.startActivity(intentFactory.newHomeIntent().putExtra("page", "trainers"))
            }
            // Both types need workoutId and use the two-argument detail intent, whereas
            // handleDeeplink passes an extra true.
            ActionType.CLASS_DETAIL, ActionType.WORKOUT_DETAILS -> action.workoutId?.let { activity.startActivity(intentFactory.getWorkoutDetailIntent(activity, it)) }
            ActionType.DOWNLOADS -> activity.startActivity(intentFactory.newHomeIntent().putExtra("page", "downloads"))
            ActionType.QUICKFIND_FILTER -> activity.startActivity(intentFactory.newHomeIntent().putExtra("page", "quickfind"))
            ActionType.GROUP_CHALLENGE_DETAILS -> {
                val bucketId = action.bucketId
                // Only challengeId is required; bucketId is forwarded even when null.
                action.challengeId?.let { activity.startActivity(programsModuleNavigator.getChallengeDetailActivity(activity, it, bucketId)) }
            }
            ActionType.COMMUNITY -> activity.startActivity(intentFactory.newHomeIntent().putExtra("page", "team"))
            // HISTORY and PAST open the same history screen.
            ActionType.HISTORY, ActionType.PAST -> activity.startActivity(WorkoutHistoryActivity.launchIntent(activity))
            ActionType.STATS, ActionType.STAT_DETAILS -> activity.startActivity(Intent(activity, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.STATS))
            ActionType.SETTINGS -> activity.startActivity(Intent(activity, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.SETTINGS))
            ActionType.NOT_SUBSCRIBED -> activity.startActivity(intentFactory.newHomeIntent().putExtra("page", "join"))
            // The tab name is mapped to a page value: "community" becomes "team" and "plans"
            // becomes "join". Unknown names open home with no page, and a null initialTab starts
            // nothing.
            ActionType.CHOOSE_INITIAL_TAB -> action.initialTab?.let { initialTab ->
                when (initialTab) {
                    "browse" -> activity.startActivity(intentFactory.newHomeIntent().putExtra("page", "browse"))
                    "community" -> activity.startActivity(intentFactory.newHomeIntent().putExtra("page", "team"))
                    "coach" -> activity.startActivity(intentFactory.newHomeIntent().putExtra("page", "coach"))
                    "plans" -> activity.startActivity(intentFactory.newHomeIntent().putExtra("page", "join"))
                    "notifications" -> activity.startActivity(intentFactory.newHomeIntent().putExtra("page", "notifications"))
                    else -> activity.startActivity(intentFactory.newHomeIntent())
                }
            }
            ActionType.MAGAZINE -> action.url?.let { openUrl(it, true) }
            // Same effect as GROUP_CHALLENGE_DETAILS: challengeId is required and bucketId is
            // optional.
            ActionType.SHOW_CHALLENGE_INFORMATION -> {
                val challengeId = action.challengeId
                if (challengeId != null) {
                    activity.startActivity(programsModuleNavigator.getChallengeDetailActivity(activity, challengeId, action.bucketId))
                }
            }
            // Starts the quit request and returns at once without navigating. Success and failure
            // are both only logged through Timber, so the user sees no result here.
            ActionType.QUIT_CHALLENGE -> {
                action.challengeId?.let {
                    apiService.quitGroupChallenge(it)
                        .subscribe({
                            Timber.v("Challenge quited")
                        }, {
                            Timber.d("Error quiting challenge from cta")
                        })
                }
            }
            // The post opens when activityId is set; otherwise the home intent opens on the "team"
            // page.
            ActionType.COMMUNITY_POST_DETAILS, ActionType.COMMUNITY_POST -> {
                action.activityId?.let { activity.startActivity(teamModuleNavigator.getPostDetailActivityIntent(activity, it)) } ?: run {
                    activity.startActivity(intentFactory.newHomeIntent().putExtra("page", "team"))
                }
                action.feedId ?: run {

                }
            }
            // The query goes under "category_query", with a Category named by the CTA's title under "category".
            ActionType.GENERATED_COLLECTION -> action.queryString?.let { query -> activity.startActivity(intentFactory.getCategoryIntent(activity, query, hashMapOf(), Category(name = action.title))) }
            // NONE does nothing. The null is only the value of this when branch.
            ActionType.NONE -> null
            // Unlike SAVED_LIST, a missing listId here opens nothing.
            ActionType.SAVED_LIST_DETAILS -> action.listId?.let { activity.startActivity(Intent(activity, SavedListActivity::class.java).putExtra("listId", it)) }
            ActionType.PREVIOUS_GROUP_CHALLENGES -> activity.startActivity(programsModuleNavigator.getPreviousChallengesActivity(activity))
            // planItemId is required; without it nothing opens.
            ActionType.PLAN_ITEM_DETAILS -> {
                action.planItemId?.let { planItemId ->
                    activity.startActivity(coachModuleNavigator.getPlanItemDetailsActivity(activity, planItemId))
                }
            }
            // The attribution values may be null and are forwarded as they are. The helper builds
            // the day for the current moment.
            ActionType.LOG_EXTERNAL_WORKOUT -> {
                activity.startActivity(getLogNonApptivWorkoutIntent(activity, action.activityTypeId, action.attributionType , action.attributionId))
            }
            ActionType.EDIT_PLAN -> {
                activity.startActivity(getEditPlanIntent(activity))
            }
            // The query string is required; without it nothing opens.
            ActionType.SHOW_MORE_WORKOUTS -> {
                action.queryString?.let { activity.startActivity(getShowMoreWorkoutsIntent(activity, it)) }
            }
            ActionType.PROGRAM_V2 -> {
                action.programId?.let { activity.startActivity(programsModuleNavigator.getProgramDetailsV2Activity(activity, it, action.userProgramProgressId)) }
            }
            // This opens the home page "programs_BROWSE", while PROGRAMS_V2_TAB below uses
            // "programs".
            ActionType.BROWSE_PROGRAMMS_V2 -> activity.startActivity(intentFactory.newHomeIntent().putExtra("page", "programs_BROWSE"))
            ActionType.PROGRAMS_V2 -> activity.startActivity(Intent(activity, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.PROGRAMSV2))
            ActionType.PROGRAMS_V2_TAB -> activity.startActivity(intentFactory.newHomeIntent().putExtra("page", "programs"))
            // Both contentType and ids must be present. The !! assertions rely on the null check
            // just above, and a missing value logs an error instead of navigating.
            ActionType.CONTENT_LIST -> {
                if (action.contentType != null && action.ids != null) {
                    activity.startActivity(getContentListIntent(activity, action.contentType!!, action.ids!!))
                } else {
                    Timber.e(Exception("Content type and ids required for content list action"))
                }
            }
            // Challenge info passes bucketId and isChallenge = true to the shared helper.
            // VIEW_PROGRAM_INFO below passes a null bucket and false.
            ActionType.VIEW_CHALLENGE_INFO -> {
                action.challengeId?.let {
                    activity.startActivity(getChallengeOrProgram(activity, it, action.bucketId, true, action.userProgramProgressId))
                }
            }
            ActionType.VIEW_PROGRAM_INFO -> {
                action.programId?.let {
                    activity.startActivity(getChallengeOrProgram(activity, it, null, false, action.userProgramProgressId))
                }
            }
            // The teams leaderboard passes a null team. GROUP_CHALLENGE_MEMBERS_V2 below passes
            // action.teamId to the same screen.
            ActionType.GROUP_CHALLENGE_TEAMS -> {
                action.challengeId?.let {
                    activity.startActivity(programsModuleNavigator.getLeaderboardActivity(activity, it, action.bucketId, null))
                }
            }
            ActionType.GROUP_CHALLENGE_MEMBERS_V2 -> {
                action.challengeId?.let { challengeId ->
                    activity.startActivity(programsModuleNavigator.getLeaderboardActivity(activity, challengeId, action.bucketId, action.teamId))
                }
            }
            // Both types require programId, even the challenge one. challengeId, bucketId and
            // progress id are optional.
            ActionType.VIEW_PROGRAM_WORKOUTS, ActionType.VIEW_CHALLENGE_WORKOUTS ->
            {
                action.programId?.let {
                    activity.startActivity(programsModuleNavigator.getProgramDetailsV2WorkoutsActivity(activity, it, action.challengeId, action.bucketId, action.userProgramProgressId))
                }
            }
            ActionType.NOTIFICATIONS->{
                activity.startActivity(Intent(activity, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.NOTIFICATIONS))
            }
            // userId may be null. A null clickSource becomes "n/a" inside getAllBagdes.
            ActionType.VIEW_ALL_BADGES -> {
                activity.startActivity(getAllBagdes(activity, action.userId, action.clickSource))
            }
            // Shows a BadgeFragment dialog over the host, tagged "badge-info", instead of starting
            // an activity. The badge id is required. The user id comes from the action, or else
            // from the stored user through activity.userRepository. Because show() returns Unit,
            // the ?: fallback runs only when action.userId is null, and with no stored user
            // nothing is shown.
            ActionType.SHOW_BADGES_CARD -> {
                action.id?.let { badgeId->
                    action.userId?.let {userId->
                        BadgeFragment.newInstance(
                            badgeId,
                            userId,
                            null,
                            action.viewAsEarned
                        ).show(activity.supportFragmentManager, "badge-info")
                    } ?: activity.userRepository.getUser()?.let { metchedUser ->
                        BadgeFragment.newInstance(
                            badgeId,
                            metchedUser.id,
                            null,
                            action.viewAsEarned
                        ).show(activity.supportFragmentManager, "badge-info")
                    }
                }

            }
            // glossaryId is required to open the badge levels screen.
            ActionType.BADGE_GLOSSARY -> {
                action.glossaryId?.let {
                    activity.startActivity(BadgesLevelsActivity.getInstance(activity, it))
                }
            }
            // A missing streak length passes 0 as the streak count, and isForDeepLink is always
            // true from here.
            ActionType.DAILY_STREAK -> {
                activity.startActivity(coachModuleNavigator.getHcDailyStreakDialogActivity(activity, isForDeepLink = true, streakCount = action.streakLength?.toInt()?:0))
            }
            // Opens the daily star dialog activity with the flag set to true.
            ActionType.GOLDEN_STAR -> {
                activity.startActivity(coachModuleNavigator.getHcDailyStarDialogActivity(activity, true))
            }
            else -> Timber.e(Exception("Un resolved cta of type: " + action.type))
        }
    }

    //region private helper methods
    private fun getLogNonApptivWorkoutIntent(
        activity: Context,
        activityTypeId: String?,
        attributionType: String?,
        attributionId: String?
    ): Intent {
        // Builds a HealthCoachDay for the current time, using the DateTime's toString form as its
        // first argument. The source tag "agenda-footer-action" is sent from both handleCta and
        // handleDeeplink.
        val now = DateTime()
        val day = HealthCoachDay(now.toString(), now, StatusCalendar.EMPTY, true, 0)
        return coachModuleNavigator.getLogWorkoutActivity(activity, activityTypeId, attributionType, attributionId, day, "agenda-footer-action")
    }
    /**
     * The source is always "deeplink", even when the call comes from handleCta.
     */
    private fun getEditPlanIntent(activity: Context): Intent =
        coachModuleNavigator
            .getEditPlanActivity(activity, "deeplink")

    /**
     * Opens the browse-all screen for the given query.
     */
    private fun getShowMoreWorkoutsIntent(activity: Context, query: String): Intent =
        coachModuleNavigator.getBrowseAllActivity(activity, query)

    /**
     * Passes contentType and ids unchanged to the search results screen.
     */
    private fun getContentListIntent(activity: Context, contentType: String, ids: String): Intent =
        SearchResultsActivityV2.instance(activity, contentType, ids)

    /**
     * Note the reordering: the navigator takes bucketId, then the progress id, then isChallenge
     * last.
     */
    private fun getChallengeOrProgram(activity: Context, id: String, bucketId: String?, isChallenge: Boolean, userProgramProgressId: String?): Intent =
        programsModuleNavigator.getProgramDetailsV2InfoActivity(activity, id, bucketId, userProgramProgressId, isChallenge)

    /**
     * A null clickSource is reported as "n/a". handleDeeplink always passes "deeplink".
     */
    private fun getAllBagdes(activity: Context, userId: String?, clickSource: String?) =
        BadgesActivity.getInstance(activity, clickSource?:"n/a", userId)

    //endregion

    override fun handleDeeplink(ctaAction: CtaAction): TaskStackBuilder {
        // Starting a TaskStackBuilder with no intents throws IllegalStateException. Branches that
        // add nothing, such as a missing id or an unlisted type, therefore return an empty builder
        // that the caller has to check before starting.
        val taskStackBuilder = TaskStackBuilder.create(activity)

        // Several types resolve differently here than in handleCta. STATS, HISTORY and PROFILE
        // open home pages "stats", "history" and "profile", and TRAINERS opens the "trainers" page
        // instead of the full trainer list.
        when (ctaAction.type) {
            ActionType.BROWSE -> taskStackBuilder.addNextIntent(intentFactory.newHomeIntent().putExtra("page", "browse"))
            ActionType.NOT_SUBSCRIBED -> taskStackBuilder.addNextIntent(intentFactory.newHomeIntent().putExtra("page", "join"))
            ActionType.STATS -> taskStackBuilder.addNextIntent(intentFactory.newHomeIntent().putExtra("page", "stats"))
            ActionType.HISTORY -> taskStackBuilder.addNextIntent(intentFactory.newHomeIntent().putExtra("page", "history"))
            ActionType.WORKOUT_RECOMMENDATION -> taskStackBuilder.addNextIntent(intentFactory.recommendationsIntent())
            // The challenge id is asserted with !! only after the Strings.notEmpty check. Home
            // sits under the challenge screen, so Back returns home.
            ActionType.GROUP_CHALLENGE_DETAILS ->
                if (Strings.notEmpty(ctaAction.challengeId)) {
                    taskStackBuilder.addNextIntent(Intent(activity, HomeActivity::class.java))
                        .addNextIntent(programsModuleNavigator.getChallengeDetailActivity(activity, ctaAction.challengeId!!, ctaAction.bucketId))
                }
            // With a list id, home goes below the list. Without one, the stack is the home "lists"
            // page, not handleCta's EmptyActivity fallback.
            ActionType.SAVED_LIST ->
                if (Strings.notEmpty(ctaAction.listId)) {
                    taskStackBuilder.addNextIntent(intentFactory.newHomeIntent())
                        .addNextIntent(Intent(activity, SavedListActivity::class.java).putExtra("listId", ctaAction.listId))
                } else {
                    taskStackBuilder.addNextIntent(intentFactory.newHomeIntent().putExtra("page", "lists"))
                }
            ActionType.TRAINERS -> taskStackBuilder.addNextIntent(intentFactory.newHomeIntent().putExtra("page", "trainers"))
            // No id check here: the trainer screen always opens on top of home, with a possibly
            // null TRAINER_ID.
            ActionType.TRAINER_DETAILS ->
                taskStackBuilder.addNextIntent(intentFactory.newHomeIntent())
                    .addNextIntent(Intent(activity, TrainerActivity::class.java).putExtra("TRAINER_ID", ctaAction.trainerId))

            ActionType.PROFILE -> taskStackBuilder.addNextIntent(intentFactory.newHomeIntent().putExtra("page", "profile"))

            ActionType.CATEGORY ->
                if (Strings.notEmpty(ctaAction.categoryId)) {
                    taskStackBuilder.addNextIntent(Intent(activity, HomeActivity::class.java))
                        .addNextIntent(Intent(activity, CategoryActivity::class.java).putExtra("category_id", ctaAction.categoryId))
                }
            ActionType.NESTED_CATEGORY ->
                if (Strings.notEmpty(ctaAction.subCategoryId)) {
                    taskStackBuilder.addNextIntent(Intent(activity, HomeActivity::class.java))
                        .addNextIntent(Intent(activity, CategoryActivity::class.java).putExtra("category_id", ctaAction.subCategoryId))
                }
            // The subscribe intent also carries PROMO_ID and SCREEN_TYPE, which are null when the
            // action lacks them. handleCta sends neither extra.
            ActionType.SUBSCRIPTION ->
                taskStackBuilder.addNextIntent(Intent(activity, HomeActivity::class.java))
                    .addNextIntent(intentFactory.newSubscribeIntent().putExtra("PROMO_ID", ctaAction.promoId).putExtra("SCREEN_TYPE", ctaAction.screenType))

            ActionType.CLASS_DETAIL, ActionType.WORKOUT_DETAILS ->
                if (Strings.notEmpty(ctaAction.workoutId)) {
                    // This uses the three-argument workout detail intent with true, unlike
                    // handleCta's two-argument call.
                    taskStackBuilder.addNextIntent(Intent(activity, HomeActivity::class.java))
                        .addNextIntent(intentFactory.getWorkoutDetailIntent(activity, ctaAction.workoutId!!, true))
                }
            // The referral screen is stacked only when the static ParentActivity.referral is set;
            // otherwise the builder stays empty.
            ActionType.GUEST_PASS ->
                if (ParentActivity.referral != null) {
                    taskStackBuilder.addNextIntent(Intent(activity, HomeActivity::class.java))
                        .addNextIntent(Intent(activity, ReferralDetailsActivity::class.java))
                }
            ActionType.ONBOARDING ->
                taskStackBuilder.addNextIntent(Intent(activity, HomeActivity::class.java))
                    .addNextIntent(questionnaireModuleNavigator.getQuestionnaireActivity(activity, true))
            // programId must be non-empty, and the progress id is passed even when null.
            ActionType.PROGRAM ->
                if (Strings.notEmpty(ctaAction?.programId)) {
                    taskStackBuilder.addNextIntent(Intent(activity, HomeActivity::class.java))
                        .addNextIntent(programsModuleNavigator.getProgramDetailsV2Activity(activity, ctaAction?.programId!!, ctaAction.userProgramProgressId))
                }
            ActionType.PROGRAMS ->
                taskStackBuilder.addNextIntent(Intent(activity, HomeActivity::class.java))
                    .addNextIntent(Intent(activity, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.ALL_PROGRAMS))
            ActionType.COLLECTIONS ->
                taskStackBuilder.addNextIntent(Intent(activity, HomeActivity::class.java))
                    .addNextIntent(Intent(activity, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.ALL_COLLECTIONS))
            ActionType.NUTRITION ->
                taskStackBuilder.addNextIntent(Intent(activity, HomeActivity::class.java))
                    .addNextIntent(Intent(activity, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.NUTRITION))
            ActionType.NUTRITION_ARTICLE -> ctaAction.url?.let { openUrl(it, true) }
            // The search screen is always stacked, with KEYWORDS set to searchId even when that is
            // null.
            ActionType.SEARCH ->
                taskStackBuilder.addNextIntent(Intent(activity, HomeActivity::class.java))
                    .addNextIntent(Intent(activity, SearchActivityV2::class.java).putExtra("KEYWORDS", ctaAction.searchId))
            ActionType.COMMUNITY -> taskStackBuilder.addNextIntent(intentFactory.newHomeIntent().putExtra("page", "team"))
            // The post detail intent is stacked only when activityId is non-empty. There is no
            // fallback to the team page as in handleCta.
            ActionType.COMMUNITY_POST_DETAILS, ActionType.COMMUNITY_POST ->
                if (Strings.notEmpty(ctaAction.activityId)) {
                    taskStackBuilder.addNextIntent(Intent(activity, HomeActivity::class.java))
                        .addNextIntent(teamModuleNavigator.getPostDetailActivityIntent(activity, ctaAction.activityId))
                }
            // Same mapping as handleCta, plus "programs", which opens the home "programs" page.
            ActionType.CHOOSE_INITIAL_TAB ->
                ctaAction.initialTab?.let { initialTab ->
                    when (initialTab) {
                        "browse" -> taskStackBuilder.addNextIntent(intentFactory.newHomeIntent().putExtra("page", "browse"))
                        "community" -> taskStackBuilder.addNextIntent(intentFactory.newHomeIntent().putExtra("page", "team"))
                        "programs" -> taskStackBuilder.addNextIntent(intentFactory.newHomeIntent().putExtra("page", "programs"))
                        "coach" -> taskStackBuilder.addNextIntent(intentFactory.newHomeIntent().putExtra("page", "coach"))
                        "plans" -> taskStackBuilder.addNextIntent(intentFactory.newHomeIntent().putExtra("page", "join"))
                        "notifications" -> taskStackBuilder.addNextIntent(intentFactory.newHomeIntent().putExtra("page", "notifications"))
                        else -> taskStackBuilder.addNextIntent(intentFactory.newHomeIntent())
                    }
                }
            ActionType.PREVIOUS_GROUP_CHALLENGES -> taskStackBuilder.addNextIntent(programsModuleNavigator.getPreviousChallengesActivity(activity))
            // Plan item details are added alone, with no home intent beneath them.
            ActionType.PLAN_ITEM_DETAILS -> {
                if (Strings.notEmpty(ctaAction.planItemId)) {
                    taskStackBuilder.addNextIntent(coachModuleNavigator.getPlanItemDetailsActivity(activity, ctaAction.planItemId!!))
                }
            }
            ActionType.LOG_EXTERNAL_WORKOUT -> {
                taskStackBuilder.addNextIntent(getLogNonApptivWorkoutIntent(activity, ctaAction.activityTypeId, ctaAction.attributionType, ctaAction.attributionId))
            }
            ActionType.EDIT_PLAN -> {
                taskStackBuilder.addNextIntent(getEditPlanIntent(activity))
            }
            ActionType.SHOW_MORE_WORKOUTS -> {
                ctaAction?.queryString?.let { taskStackBuilder.addNextIntent(getShowMoreWorkoutsIntent(activity, it)) }
            }
            ActionType.CONTENT_LIST -> {
                if (ctaAction.contentType != null && ctaAction.ids != null) {
                    taskStackBuilder.addNextIntent(getContentListIntent(activity, ctaAction.contentType!!, ctaAction.ids!!))
                } else {
                    Timber.e(Exception("Content type and ids required for content list action"))
                }
            }
            ActionType.PROGRAM_V2 -> {
                ctaAction?.programId?.let { taskStackBuilder.addNextIntent(programsModuleNavigator.getProgramDetailsV2Activity(activity, it, ctaAction.userProgramProgressId)) }
            }
            ActionType.PROGRAMS_V2 -> {
                taskStackBuilder.addNextIntent(Intent(activity, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.PROGRAMSV2))
            }
            // Here the stack is the home "browse" page with the PROGRAMSV2 EmptyActivity on top.
            // handleCta instead opens the single "programs_BROWSE" page.
            ActionType.BROWSE_PROGRAMMS_V2 -> {
                taskStackBuilder
                    .addNextIntent(intentFactory.newHomeIntent().putExtra("page", "browse"))
                    .addNextIntent(Intent(activity, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.PROGRAMSV2))
            }
            ActionType.PROGRAMS_V2_TAB -> {
                taskStackBuilder.addNextIntent(intentFactory.newHomeIntent().putExtra("page", "programs"))
            }
            ActionType.VIEW_CHALLENGE_INFO -> {
                ctaAction?.challengeId?.let {
                    taskStackBuilder.addNextIntent(getChallengeOrProgram(activity, it, ctaAction.bucketId, true, ctaAction.userProgramProgressId))
                }
            }
            ActionType.VIEW_PROGRAM_INFO -> {
                ctaAction?.programId?.let {
                    taskStackBuilder.addNextIntent(getChallengeOrProgram(activity, it, null, false, ctaAction.userProgramProgressId))
                }
            }
            // Only VIEW_PROGRAM_WORKOUTS is handled here. VIEW_CHALLENGE_WORKOUTS falls through to
            // the empty else.
            ActionType.VIEW_PROGRAM_WORKOUTS -> {
                ctaAction?.programId?.let {
                    taskStackBuilder.addNextIntent(programsModuleNavigator.getProgramDetailsV2WorkoutsActivity(activity, it, ctaAction.challengeId, ctaAction.bucketId, ctaAction.userProgramProgressId))
                }
            }
            // The teams leaderboard is added with a null team id.
            ActionType.GROUP_CHALLENGE_TEAMS -> {
                ctaAction.challengeId?.let {
                    taskStackBuilder.addNextIntent(programsModuleNavigator.getLeaderboardActivity(activity, it, ctaAction.bucketId, null))
                }
            }
            ActionType.GROUP_CHALLENGE_MEMBERS_V2 -> {
                ctaAction.challengeId?.let {
                    activity.startActivity(programsModuleNavigator.getLeaderboardActivity(activity, it, ctaAction.bucketId, ctaAction.teamId))
                }
            }
            // The click source is fixed to "deeplink", and userId may be null.
            ActionType.VIEW_ALL_BADGES -> {
                taskStackBuilder.addNextIntent(getAllBagdes(activity, ctaAction.userId, "deeplink"))
            }
            ActionType.SHOW_BADGES_CARD -> {
                ctaAction?.id?.let { badgeId->
                    ctaAction.userId?.let {userId->
                        BadgeFragment.newInstance(
                            badgeId,
                            userId,
                            null,
                            ctaAction.viewAsEarned
                        ).show(activity.supportFragmentManager, "badge-info")
                    }
                }

            }
            // glossaryId is required for the badge levels screen.
            ActionType.BADGE_GLOSSARY -> {
                ctaAction?.glossaryId?.let {
                    taskStackBuilder.addNextIntent(BadgesLevelsActivity.getInstance(activity, it))
                }
            }
            else -> {

            }

        }
        // Returned without being started. It may hold zero, one or two intents depending on the
        // branch taken.
        return taskStackBuilder
    }


}
