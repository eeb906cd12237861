/*
 * Runs the main home screen: a bottom tab bar that swaps fragments in one container, a side drawer
 * built from server sections, delayed modal notifications, a notification badge and profile-photo
 * picking. onCreate calls initMenu first, which wires the tabs, selects the start tab and acts on
 * the PAGE deep-link extra. Then canDoLater loads the sidebar and checks offline workouts.
 * Content-tab taps go through clickBottomNav, which greys every tab via resetMenu, highlights one
 * and calls selectFragment. selectFragment detaches the current fragment and attaches or creates
 * the new one by tag. Fields such as currFragment, unseen, sidebarSections and the avatar views
 * are shared state written by several of these paths, and _activityIsPaused decides whether a late
 * modal response is still shown.
 */
package com.weltevia.android.features.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.ParentType
import com.weltevia.android.core.data.managers.BadgeManager
import com.weltevia.android.core.data.model.ActionType
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core.data.model.HomeWallModal
import com.weltevia.android.core.data.model.ModalNotification
import com.weltevia.android.core.data.model.SidebarSection
import com.weltevia.android.core.data.model.ValidateWorkouts
import com.weltevia.android.core.data.room.user.data.WelteviaUser
import com.weltevia.android.core.util.DownloadsUtil
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core.util.autoDispose
import com.weltevia.android.core.util.encodeImage
import com.weltevia.android.core.util.tintIt
import com.weltevia.android.core.util.visibility
import com.weltevia.android.core_ui.base.OfflineFragment
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.utils.CircleTransform
import com.weltevia.android.dialogs.WallGatedDialog
import com.weltevia.android.features.debug.DebugActivity
import com.weltevia.android.features.home.wg2.WG2BrowseActivity
import com.weltevia.android.features.quickfind.QuickFindActivity
import com.weltevia.android.features.referral.ReferralDetailsActivity
import com.weltevia.android.features.search.v2.SearchActivityV2
import com.weltevia.android.features.settings.EmptyActivity
import com.weltevia.android.features.subscribe.BillingActivity
import com.weltevia.android.features.subscribe.SubscribeActivity
import com.weltevia.android.features.subscribe.SubscribeFragmentHolder
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.HomeActivityActions
import com.weltevia.android.module.TeamFeedHost
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.segment.analytics.Properties
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import timber.log.Timber

/**
 * Besides its own navigation, serves as the TeamFeedHost for feed fragments: they bind their
 * avatar views through bindUserAvatar and read the container fragment and display flags from the
 * overrides near the end of the class.
 */
class HomeActivity : BillingActivity(), HomeActivityActions, TeamFeedHost {
    /**
     * Avatar view handed in by a fragment through bindUserAvatar; stays null until then, so every
     * use of it is null-checked.
     */
    var currentUserAvatar: ImageView? = null
    /**
     * Dot shown next to the avatar; its visibility always mirrors currentAvatarIndicatorShow when
     * the two are set together.
     */
    var currentAvatarIndicator: ImageView? = null
    /**
     * Cached indicator state, so bindUserAvatar can apply it to views bound after the value was
     * computed.
     */
    var currentAvatarIndicatorShow = false
    /**
     * Local path of the last picked photo, set in loadPickedImage and reset to null when the
     * upload fails; bindUserAvatar loads it instead of the placeholder.
     */
    var currentAvatarUrl: String? = null

    /**
     * Set in onPause and cleared in onResume; a modal-notification response that arrives while
     * this is true is dropped.
     */
    private var _activityIsPaused = false
    /**
     * Last unseen-notification count shown; compared against the new count so the alert event is
     * tracked only on the change from zero to a positive value.
     */
    var unseen = 0
    /**
     * Tag of the fragment now in home_container; it starts empty, which matches none of the tags
     * selectFragment uses, so the first selection has nothing to detach.
     */
    private var currFragment = ""
    /**
     * Read by showUnseenNotification and refreshSideBar; while it is null, both skip all sidebar
     * work.
     */
    var sidebarSections: List<SidebarSection>? = null
    /**
     * Reported as parentType when the drawer opens; clickBottomNav sets it only for the four
     * content tabs.
     */
    private var currentTab = PAGE_COACH

    /**
     * Kept in one field so loadSidebar can remove and re-add the same instance without stacking
     * duplicates.
     */
    private val openDrawerListener = object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerOpened(drawerView: View) {
            super.onDrawerOpened(drawerView)
            analyticsProvider.track("open-drawer", Properties().apply {
                put("parentType", currentTab)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initMenu and canDoLater, because both look up views by id.
        setContentView(R.layout.activity_home)

        initMenu()
        canDoLater()
    }

    /**
     * Runs after initMenu, so the start tab may already be selected when the sidebar loads and
     * offline workouts are checked.
     */
    private fun canDoLater() {
        loadSidebar()
        checkOffline()

        // Drops every observer of the shared download-progress observable before the new screen
        // starts.
        DownloadsUtil.updateProgress.deleteObservers()
        communityRepository.cleanDB()

        // With no user, the elvis branch still loads the timer screen. So the timer screen loads
        // for a missing user or a non-active member, and is skipped only for active members.
        userRepository.user?.let { user ->
            if (appConfig.enabledAnalytics()) {
                FirebaseCrashlytics.getInstance().setUserId(user.id)
                if (user.email != null)
                    FirebaseCrashlytics.getInstance().setCustomKey("email", user.email!!)
            }

            if (!user.isActiveMember) {
                timerScreenViewModel.loadTimerScreen()
            }
        } ?: run {
            timerScreenViewModel.loadTimerScreen()
        }
    }

    override fun goSearch() {
        // Every navigation entry point starts with this guard and does nothing when it returns
        // true.
        if (shouldGoOffline()) return

        analyticsProvider.track("search-bar-tap")
        startActivity(Intent(this, SearchActivityV2::class.java))
    }

    private fun goCommunity() {
        if (shouldGoOffline()) return

        // Deep links reuse the tab click path, so the highlight, analytics and fragment swap stay
        // the same as a real tap.
        val view = findViewById<RelativeLayout>(R.id.tab_community)
        clickBottomNav(view)
    }

    private fun goBrowse() {
        if (shouldGoOffline()) return

        val view = findViewById<RelativeLayout>(R.id.tab_browse)
        clickBottomNav(view)
        // Set after the click, so code reading navigationParentTab sees BROWSE once the browse
        // fragment is chosen.
        appConfig.appFlags.navigationParentTab = ParentType.BROWSE
    }

    private fun goJoin() {
        if (shouldGoOffline()) return

        val view = findViewById<RelativeLayout>(R.id.tab_sub)
        // The join tab is GONE for subscribers, so the join deep link does nothing for them.
        if (view.visibility == View.VISIBLE) {
            val joinSubscribe = findViewById<RelativeLayout>(R.id.tab_sub)
            clickBottomNav(joinSubscribe)
        }
    }

    private fun goNotifications() {
        if (shouldGoOffline()) return

        // The notifications list is a screen type of EmptyActivity, chosen by the "type" extra.
        val notificationsActivity = Intent(this, EmptyActivity::class.java)
        notificationsActivity.putExtra("type", EmptyActivity.TYPE_SCREEN.NOTIFICATIONS)
        startActivity(notificationsActivity)
    }


    /**
     * Wires all six tabs to clickBottomNav, then picks what to show first: nothing when offline,
     * browse only for whitelabel builds, or the user's start tab followed by the deep link.
     */
    private fun initMenu() {

        findViewById<RelativeLayout>(R.id.tab_hc).setOnClickListener { view -> this.clickBottomNav(view) }
        findViewById<RelativeLayout>(R.id.tab_browse).setOnClickListener {
            view: View -> this.clickBottomNav(view)
        }
        findViewById<RelativeLayout>(R.id.tab_sub).setOnClickListener { view -> this.clickBottomNav(view) }
        findViewById<RelativeLayout>(R.id.tab_community).setOnClickListener {
            view: View -> this.clickBottomNav(view)
        }
        findViewById<RelativeLayout>(R.id.tab_guest_pass).setOnClickListener {
            view: View -> this.clickBottomNav(view)
        }
        findViewById<RelativeLayout>(R.id.tab_programs).setOnClickListener { view -> this.clickBottomNav(view) }
        // Offline: ParentActivity.onResume starts the offline screen; this activity stays open with no tab selected.
        if (isOffline) {
        } else if (appConfig.isWhitelabel) {
            // Whitelabel builds hide the bottom bar and always open browse; the deep-link handling
            // below belongs only to the non-whitelabel branch.
            val nav = findViewById<View>(R.id.bottom_navigation)
            nav.visibility = View.GONE
            goBrowse()
        } else {
            // With no user, no start tab is selected here and no modals are scheduled, but tab
            // visibility and deep links are still handled below.
            userRepository.user?.let { user ->
                if (user.initialTab == WelteviaUser.InitialTab.BROWSE) {
                    val browse = findViewById<RelativeLayout>(R.id.tab_browse)
                    clickBottomNav(browse)
                } else {
                    val hc = findViewById<RelativeLayout>(R.id.tab_hc)
                    clickBottomNav(hc)
                }
                // Only an explicit false sends the user to the questionnaire; null is treated like
                // true and the modals are scheduled.
                val hasGoalConfig = user.hasGoalConfig ?: null
                if (hasGoalConfig == false) {
                    // finish() only marks the activity to close, so the rest of initMenu,
                    // including the deep-link checks, still runs.
                    finish()
                    startActivity(questionnaireModuleNavigator.getQuestionnaireActivity(this, true, true))
                } else {
                    // Modals wait 1500 ms, and the check inside skips them if the activity is
                    // finishing or destroyed by then.
                    val handler = Handler()
                    handler.postDelayed({
                        if (!isFinishing && !isDestroyed) {
                            showModals()
                        }
                    }, 1500L)
                }
            }

            // The community tab is shown for every non-whitelabel user, subscriber or not.
            findViewById<RelativeLayout>(R.id.tab_community).visibility = View.VISIBLE

            // Subscribers lose the join tab and see coach. The guest-pass tab follows
            // referral.showTab and is hidden when there is no referral; with no user it keeps its
            // layout visibility.
            if (subscriptionManager.isSubscriber) {
                findViewById<RelativeLayout>(R.id.tab_sub).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.tab_hc).visibility = View.VISIBLE
                userRepository.user?.let { currentUser ->
                    currentUser.referral?.let { referral ->
                        findViewById<RelativeLayout>(R.id.tab_guest_pass).visibility =
                                referral.showTab.visibility
                    } ?: run {
                        findViewById<RelativeLayout>(R.id.tab_guest_pass).visibility =
                                false.visibility
                    }
                }

                findViewById<RelativeLayout>(R.id.tab_programs).visibility = View.VISIBLE
            } else {
                // Non-subscribers see the join tab and never the guest-pass tab.
                findViewById<RelativeLayout>(R.id.tab_sub).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.tab_hc).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.tab_guest_pass).visibility = false.visibility
                findViewById<RelativeLayout>(R.id.tab_programs).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.tab_hc).visibility = View.VISIBLE
            }

            // Deep link read from the PAGE extra. Branches that return (team, browse, join,
            // notifications, coach, programs, programs_BROWSE) skip the play source below.
            // Trainers, profile, history, stats, lists, downloads, quickfind and a missing or unknown
            // page fall through and set the play source to coach.
            if (Strings.equals(intent.getStringExtra(PAGE), PAGE_TRAINERS)) {
                // Trainers opens on top of the current tab and does not return, so the play source
                // below is still set.
                goTrainers()
            } else if (Strings.equals(intent.getStringExtra(PAGE), PAGE_TEAM)) {
                // The community cache is cleared before the team or browse tab is shown.
                communityRepository.cleanDB()
                goCommunity()
                return
            } else if (Strings.equals(intent.getStringExtra(PAGE), PAGE_BROWSE)) {
                communityRepository.cleanDB()
                goBrowse()
                return
            } else if (Strings.equals(intent.getStringExtra(PAGE), PAGE_PROFILE)) {
                goNext(CtaAction(ActionType.PROFILE))
            } else if (Strings.equals(intent.getStringExtra(PAGE), PAGE_HISTORY)) {
                goNext(CtaAction(ActionType.HISTORY))
            } else if (Strings.equals(intent.getStringExtra(PAGE), PAGE_STATS)) {
                goNext(CtaAction(ActionType.STATS))
            } else if (Strings.equals(intent.getStringExtra(PAGE), PAGE_JOIN)) {
                goJoin()
                return
            } else if (Strings.equals(intent.getStringExtra(PAGE), PAGE_LISTS)) {
                goNext(CtaAction(ActionType.SAVED_LIST))
            } else if (Strings.equals(intent.getStringExtra(PAGE), PAGE_DOWNLOADS)) {
                // Downloads opens EmptyActivity with the OFFLINE screen type on top of the start
                // tab.
                startActivity(Intent(this, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.OFFLINE))
            } else if (Strings.equals(intent.getStringExtra(PAGE), PAGE_QUICKFIND)) {
                startActivity(Intent(this, QuickFindActivity::class.java))
            } else if (Strings.equals(intent.getStringExtra(PAGE), PAGE_NOTIFICATIONS)) {
                goNotifications()
                return
            } else if (Strings.equals(intent.getStringExtra(PAGE), PAGE_COACH)) {
                goCoach()
                return
            } else if (Strings.equals(intent.getStringExtra(PAGE), PAGE_PROGRAMS_V2)) {
                goPrograms()
                return
            } else if (Strings.equals(intent.getStringExtra(PAGE), PAGE_PROGRAMS_V2_BROWSE)) {
                // The browse tab is selected first, so closing the programs screen opened on top
                // lands on browse.
                goBrowse()
                val startActivityIntent = Intent(this, EmptyActivity::class.java)
                startActivityIntent.putExtra("type", EmptyActivity.TYPE_SCREEN.PROGRAMSV2)
                startActivity(startActivityIntent)
                return
            }
            // Reached by the fall-through branches only, as the comment above lists.
            analyticsProvider.playSource = PAGE_COACH
        }
    }

    /**
     * Shows at most one kind of modal, in priority order. First, a fresh subscriber with a saved
     * workout id opens that workout, and both flags are cleared so it happens once. Next, the
     * sales carousel for non-subscribers. Otherwise, the server's modal notification.
     */
    private fun showModals() {
        if (appSettings.userIsFreshSubscriber() && !appSettings.workoutIdBeforeSub.isNullOrEmpty()) {
            startActivity(
                    intentFactory.getWorkoutDetailIntent(this,
                            appSettings.workoutIdBeforeSub!!,
                            null))
            appSettings.setUserFreshSubscriber(false)
            appSettings.keepWorkoutIdBeforeSub(null)
            return
        }
        if (appSettings.shouldShowSalesCarouselAfterLogin() && !subscriptionManager.isSubscriber) {
            showSubscriptionScreen()
            // Recorded right after showing the carousel.
            appSettings.setSaleTagShown()
        } else {
            loadModalNotifications()
        }
    }

    @SuppressLint("CheckResult")
    private fun loadModalNotifications() {

        // Fetches on the io scheduler and handles the result on the main thread. If the activity
        // is paused when the result arrives, neither the modal nor the badges are shown. On error,
        // badges are still loaded.
        disposables.add(apiService.getModalNotification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ modalNotification ->
                    if (!_activityIsPaused) {
                        showModalNotification(modalNotification)
                        loadAndShowBadges()
                    }
                }) { throwable ->
                    Timber.e(throwable)
                    loadAndShowBadges()
                })

    }

    private fun loadAndShowBadges() {
        // Badge checks are requested with the APP_OPEN trigger, after the modal attempt.
        badgeManager.getEarnedBadges(BadgeManager.TriggerType.APP_OPEN)
    }

    /**
     * A null notification shows nothing. Each view type maps to its own screen, and types not
     * listed fall to else and show nothing.
     */
    private fun showModalNotification(notification: ModalNotification?) {
        notification?.let {
            when (it.getViewTypeValue()) {
                ModalNotification.ViewType.NEW_FEATURE ->
                    startActivity(
                            programsModuleNavigator.getGroupAnnouncementDialogActivity(this, notification))
                ModalNotification.ViewType.STACKED ->
                    startActivity(
                            programsModuleNavigator.getChallengeStartDialogActivity(this, notification))
                ModalNotification.ViewType.CHOICE_LIST ->
                    startActivity(ChoiceListNotificationActivity.newInstance(this, notification))
                // The two segmentation types open the same activity and differ only in the boolean
                // flag passed to it.
                ModalNotification.ViewType.SEGMENTATION_MODAL ->
                    startActivity(SegmentationListNotificationActivity.newInstance(this, notification, true))
                ModalNotification.ViewType.SEGMENTATION_FULL_BLEED ->
                    startActivity(SegmentationListNotificationActivity.newInstance(this, notification, false))


                // A DEFAULT notification is shown only when both name and cta are non-blank;
                // otherwise nothing opens.
                ModalNotification.ViewType.DEFAULT ->
                    if (!it.name.isNullOrBlank() && !(it.cta.isNullOrBlank())) {
                        startActivity(
                                Intent(this, ModalNotificationActivity::class.java)
                                        .putExtra(
                                                "modalNotification", it))
                    }

                else -> Unit
            }
        }
    }

    override fun onPause() {
        // The flag is set before super.onPause so a response handled during the pause already sees
        // it.
        _activityIsPaused = true
        super.onPause()
    }

    /**
     * The four content tabs each set currentTab, grey all tabs, track a navigation event,
     * highlight themselves and swap the fragment. Join and guest pass only start another activity
     * and leave the highlight and fragment unchanged. Unknown ids do nothing.
     */
    private fun clickBottomNav(v: View) {
        if (shouldGoOffline()) return

        when (v.id) {
            R.id.tab_hc -> {
                currentTab = PAGE_COACH
                resetMenu()
                analyticsProvider.track("navigation", Properties().putValue("action", "tap")
                        .putValue("destination", "daily-plan"))
                (findViewById<View>(R.id.tab_hc_txt) as TextView).setTextColor(
                        ContextCompat.getColor(this, R.color.colorPrimary))
                (findViewById<View>(R.id.tab_hc_img) as ImageView).setImageResource(R.mipmap.tab_home_selected)
                findViewById<ImageView>(R.id.tab_hc_img).tintIt(ContextCompat.getColor(this, R.color.colorPrimary))
                selectFragment("health_coach")
                return
            }
            R.id.tab_browse -> {
                currentTab = PAGE_BROWSE
                resetMenu()
                analyticsProvider.track("navigation", Properties().putValue("action", "tap")
                        .putValue("destination", "browse"))
                (findViewById<View>(R.id.tab_browse_txt) as TextView).setTextColor(
                        ContextCompat.getColor(this, R.color.colorPrimary))
                (findViewById<View>(R.id.tab_browse_img) as ImageView).setImageResource(R.mipmap.tab_browse_selected)
                findViewById<ImageView>(R.id.tab_browse_img).tintIt(ContextCompat.getColor(this, R.color.colorPrimary))
                selectFragment("home")
                return
            }
            R.id.tab_community -> {
                currentTab = "community"
                resetMenu()
                // Community and programs also update the status bar colour on the drawer layout;
                // coach and browse do not.
                updateStatusBarColor(findViewById<DrawerLayout>(R.id.drawer_layout), true)
                analyticsProvider.track("navigation", Properties().putValue("action", "tap")
                        .putValue("destination", "communityFeed"))
                (findViewById<View>(R.id.tab_community_txt) as TextView).setTextColor(
                        ContextCompat.getColor(this, R.color.colorPrimary))
                (findViewById<View>(R.id.tab_community_img) as ImageView).setImageResource(
                        R.mipmap.tab_team_selected)
                findViewById<ImageView>(R.id.tab_community_img).tintIt(ContextCompat.getColor(this, R.color.colorPrimary))

                selectFragment("community_public")
                return

            }
            R.id.tab_programs -> {
                currentTab = PAGE_PROGRAMS_V2
                resetMenu()
                updateStatusBarColor(findViewById<DrawerLayout>(R.id.drawer_layout), true)
                analyticsProvider.track("navigation", Properties().putValue("action", "tap")
                        .putValue("destination", "programs"))
                (findViewById<TextView>(R.id.tab_programs_txt)).setTextColor(
                        ContextCompat.getColor(this, R.color.colorPrimary))
                (findViewById<ImageView>(R.id.tab_programs_img)).setImageResource(
                        R.mipmap.tab_programs_selected)
                findViewById<ImageView>(R.id.tab_programs_img).tintIt(ContextCompat.getColor(this, R.color.colorPrimary))

                selectFragment("tab_programs")
                return
            }
            R.id.tab_sub -> {
                // Clearing the saved workout id means showModals has no workout to reopen after a
                // subscription started from this tab.
                appSettings.keepWorkoutIdBeforeSub(null)
                startActivity(Intent(this, SubscribeActivity::class.java))
                return
            }
            R.id.tab_guest_pass -> {
                // Marks the guest pass as seen, which makes resetMenu hide the guest-pass dot on
                // its next run.
                appSettings.seenGuestPass()
                analyticsProvider.track("navigation", Properties().putValue("action", "tap")
                        .putValue("destination", "sendGuestPass"))
                appConfig.appFlags.detailClassId = null
                analyticsProvider.originReferral = "tab"
                startActivity(Intent(this, ReferralDetailsActivity::class.java))
                return
            }
            else -> return
        }
    }

    /**
     * Returns at once when the tag is already current. Otherwise it detaches the current fragment
     * and reuses a fragment found by tag, except "subscribe", which is always rebuilt so it gets
     * the current click listener. For example, browse → coach → browse reattaches the detached
     * "home" fragment with its state. An unknown tag adds nothing, but still detaches the old
     * fragment and becomes currFragment.
     */
    private fun selectFragment(fragClassName: String, addToBackStack: Boolean = false) {
        if (shouldGoOffline()) return
        if (currFragment == fragClassName) return

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Detach keeps the fragment in the manager, which is why findFragmentByTag can return it
        // on the next switch.
        fragmentManager.findFragmentByTag(currFragment)?.let { fragmentTransaction.detach(it) }
        // Check if this fragment was already attached
        var newFrag: Fragment? = fragmentManager.findFragmentByTag(fragClassName)
        if (newFrag != null && fragClassName != "subscribe") {
            fragmentTransaction.attach(newFrag)
        } else {
            when (fragClassName) {
                "health_coach" -> newFrag =
                        coachModuleNavigator.getHealthCoachFragment()
                "subscribe" -> {
                    val subscribeFragmentHolder = SubscribeFragmentHolder()
                    subscribeFragmentHolder
                            .onSubscribeClickListener = subscribeClickListener
                    newFrag = subscribeFragmentHolder
                }
                "home" -> newFrag =
                        browserModuleNavigator.getBrowseFragment()
                "offline" -> newFrag = OfflineFragment.newInstance()
                "tab_programs" -> newFrag = programsModuleNavigator.getProgramsFragment()
                "community_public" -> newFrag = teamModuleNavigator.getFeedListFragment()
            }
            newFrag?.let {
                // New fragments are added under their tag so later switches can find them.
                fragmentTransaction.add(R.id.home_container, it, fragClassName)
            }
        }
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null)
        }
        // Allowing state loss lets a tab switch commit even after the state is saved, at the cost
        // of the change being lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss()
        currFragment = fragClassName
        // The container is made visible on every successful switch.
        findViewById<FrameLayout>(R.id.home_container).visibility = View.VISIBLE
    }

    /**
     * Sets every tab icon and label to neutral9 and unselected art, then lets the caller highlight
     * one. It also refreshes the notification count and shows the guest-pass dot until the guest
     * pass has been seen.
     */
    private fun resetMenu() {
        val tabHcImg = findViewById<View>(R.id.tab_hc_img) as ImageView
        val tabCommunityImg = findViewById<View>(R.id.tab_community_img) as ImageView
        val tabBrowseImg = findViewById<View>(R.id.tab_browse_img) as ImageView
        val tabGroupImg = findViewById<View>(R.id.tab_sub_img) as ImageView

        refreshNotification()
        tabHcImg.setImageResource(R.mipmap.tab_home_unselected)
        findViewById<ImageView>(R.id.tab_hc_img).tintIt(ContextCompat.getColor(this, R.color.neutral9))
        findViewById<ImageView>(R.id.tab_browse_img).tintIt(ContextCompat.getColor(this, R.color.neutral9))
        findViewById<ImageView>(R.id.tab_sub_img).tintIt(ContextCompat.getColor(this, R.color.neutral9))
        findViewById<ImageView>(R.id.tab_community_img).tintIt(ContextCompat.getColor(this, R.color.neutral9))
        tabGroupImg.setImageResource(R.mipmap.tab_subscribe_unselected)
        tabCommunityImg.setImageResource(R.mipmap.tab_team_unselected)
        tabBrowseImg.setImageResource(R.mipmap.tab_browse_unselected)

        (findViewById<View>(R.id.tab_hc_txt) as TextView).setTextColor(
                ContextCompat.getColor(this, R.color.neutral9))
        (findViewById<View>(R.id.tab_browse_txt) as TextView).setTextColor(
                ContextCompat.getColor(this, R.color.neutral9))
        (findViewById<View>(R.id.tab_community_txt) as TextView).setTextColor(
                ContextCompat.getColor(this, R.color.neutral9))
        (findViewById<View>(R.id.tab_sub_txt) as TextView).setTextColor(
                ContextCompat.getColor(this, R.color.neutral9))
        (findViewById<View>(R.id.tab_programs_img) as ImageView)
                .setImageResource(R.mipmap.tab_programs_unselected)
        findViewById<ImageView>(R.id.tab_programs_img).tintIt(ContextCompat.getColor(this, R.color.neutral9))
        (findViewById<View>(R.id.tab_programs_txt) as TextView)
                .setTextColor(ContextCompat.getColor(this, R.color.neutral9))

        findViewById<View>(R.id.tab_guest_pass_dot).visibility = (!appSettings.hasSeenGuestPass()).visibility
    }

    /**
     * Does nothing when the team module reports disabled. Otherwise it counts notifications whose
     * seen flag is false. In demo mode a count of zero is shown as 3, so 2 unseen shows 2 and 0
     * unseen shows 3.
     */
    fun refreshNotification() {
        if (!teamModuleNavigator.isInabled) return

        disposables.add(
                apiService.getNotifications("")
                        .subscribe({ notifications ->
                            val unseen = notifications.notifications
                                    .filter { !it.seen }

                            var totalNotification = unseen.size
                            if (appBadgesManager.inDemoMode() && totalNotification == 0) {
                                totalNotification = 3
                            }
                            showUnseenNotification(totalNotification)
                        }, { Timber.e(it) }))
    }

    @SuppressLint("CheckResult")
    fun seen() {
        disposables.add(apiService.setNotificationsSeen()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { Timber.e(it) }))

    }

    fun goTrainers() {
        if (shouldGoOffline()) return

        startActivity(
                Intent(this, EmptyActivity::class.java)
                        .putExtra(
                                "type", EmptyActivity.TYPE_SCREEN.TRAINERS))
    }

    /**
     * Non-subscribers are sent to browse instead of the coach tab.
     */
    override fun goCoach() {
        if (shouldGoOffline()) return

        if (subscriptionManager.isSubscriber) {
            val view = findViewById<RelativeLayout>(R.id.tab_hc)
            clickBottomNav(view)

            appConfig.appFlags.navigationParentTab = ParentType.COACH
        } else {
            goBrowse()
        }
    }

    private fun goPrograms() {

        if (shouldGoOffline()) return

        val view = findViewById<RelativeLayout>(R.id.tab_programs)
        clickBottomNav(view)

        appConfig.appFlags.navigationParentTab = ParentType.PROGRAM_TAB
    }

    override fun onResume() {
        // The paused flag is cleared before super.onResume.
        _activityIsPaused = false
        super.onResume()
        this.hideKeyboard()

        // When offline, the sidebar refresh, batch sync, notification refresh and drawer close
        // below are all skipped.
        if (shouldGoOffline()) return
        // A static flag lets other screens ask for a sidebar reload on the next resume.
        if (ParentActivity.refreshSidebar) loadSidebar()
        sendOffline()
        if (!appConfig.isWhitelabel) {
            refreshNotification()
            // The rate dialog needs the activity's own flag, appSettings allowing it and the user
            // not having chosen never.
            if (shouldShowRateAppDialog && appSettings.canShowRate() && !appSettings.neverShowRateAgain) {
                showRateAppDialog()
            }
        }

        //Close drawer if opened
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START, false)
    }

    /**
     * Sends the id of each stored offline workout, taken through the first destructured component,
     * to the server, then cleans local workouts using the list it returns. With none stored, no
     * request is made.
     */
    private fun checkOffline() {
        val offlineWorkouts = offlineRepository.getAllOfflineCls()
        if (offlineWorkouts.isNotEmpty()) {
            val validateWorkouts = ValidateWorkouts()
            validateWorkouts.data = ArrayList()
            for ((wod) in offlineWorkouts) {
                validateWorkouts.data += wod
            }
            disposables.add(offlineRepository.checkOfflineWorkouts(validateWorkouts)
                    .subscribe({ workouts ->
                        Timber.d("Checked all offline workouts.")
                        offlineRepository.cleanWorkouts(workouts)
                    }, { Timber.e(it) }))
        }
    }

    /**
     * The taken-class batch is synced only when online, passing whether the music service is
     * running.
     */
    private fun sendOffline() {
        if (!isOffline) {
            classRepository.syncTakenBatch(isMusicServiceRunning)
        }
    }

    /**
     * The dialog reports to the target fragment with request code 1001 and is tagged with its
     * class name. If the activity is finishing or destroyed, the transaction is built but never
     * committed.
     */
    override fun showWalledGardenDialog(wallModal: HomeWallModal,
                                        wallModalType: String,
                                        target: Fragment,
                                        blocker: Boolean) {

        val dialogFragment = WallGatedDialog.newInstance(wallModal, wallModalType, blocker)
        if (!dialogFragment.isAdded) {
            val ft = supportFragmentManager.beginTransaction()
            dialogFragment.setTargetFragment(target, 1001)
            ft.add(dialogFragment, dialogFragment.javaClass.name)
            if (!isFinishing && !isDestroyed) {
                ft.commitAllowingStateLoss()
            }
        }
    }

    /**
     * A count of zero also marks everything seen on the server. The alert event fires only when
     * moving from zero: old 0 and new 2 tracks it, but old 2 and new 3 does not. Every
     * NOTIFICATIONS section then gets the new badge value, and the drawer adapter is rebuilt.
     */
    private fun showUnseenNotification(unseenNotifications: Int) {
        if (unseenNotifications == 0) seen()

        if (unseen == 0 && unseenNotifications > 0) analyticsProvider.track("notification-alert")

        this.unseen = unseenNotifications
        // Reads the field after the assignment above, so the new count decides the dot; an unseen
        // doze notice also shows it.
        currentAvatarIndicatorShow =
                (!appConfig.isWhitelabel && unseen > 0) || !appSettings.hasSeenDoze()
        currentAvatarIndicator?.setVisibility(currentAvatarIndicatorShow.visibility)

        sidebarSections?.let {
            for (section in it) {
                if (section.action.type == ActionType.NOTIFICATIONS) {
                    section.badgeValue = unseen
                }
            }
            refreshSideBar()
        }
    }

    /**
     * Rebuilds the drawer: scroll divider, offline row, server sections, a payment dialog, a debug
     * row and placeholder avatars. It runs from canDoLater and again from onResume when
     * ParentActivity.refreshSidebar is set.
     */
    private fun loadSidebar() {

        // Old scroll listeners are cleared first so repeated loads do not stack them.
        findViewById<RecyclerView>(R.id.drawer_items).clearOnScrollListeners()
        findViewById<RecyclerView>(R.id.drawer_items).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // After scrolling stops, the divider shows only when the first visible item is
                // past position 0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager =
                            findViewById<RecyclerView>(R.id.drawer_items).layoutManager as LinearLayoutManager
                    val firstVisibleItem =
                            layoutManager.findFirstVisibleItemPosition()
                    findViewById<View>(R.id.sidebar_divider).visibility =
                            (firstVisibleItem > 0).visibility
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        findViewById<ConstraintLayout>(R.id.settings_offline).visibility = isOffline.visibility

        // The sidebar list goes to LoadSidebarConsumer, and errors go to LoadSidebarErrorConsumer.
        disposables.add(apiService.getSidebar()
                .subscribe(LoadSidebarConsumer(this), LoadSidebarErrorConsumer))

        val user = userRepository.user
        // The payment dialog appears only for a non-active member whose androidPaymentState is
        // exactly 0. It cannot be cancelled by back or outside taps, only by its two buttons.
        if (user != null && !user.isActiveMember && user.androidPaymentState != null) {
            if (user.androidPaymentState == 0)
                AlertDialog
                    .Builder(
                            this,
                            android.R.style.Theme_DeviceDefault_Light_Dialog)
                    .setTitle(getString(R.string.payment_issue_title))
                    .setMessage(
                            getString(R.string.payment_issue_message))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.go_to_payment_methods)
                    ) { di, _ ->
                        di.dismiss()
                        // The positive button opens the payment URL from a string resource with
                        // ACTION_VIEW.
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(getString(R.string.payment_method_url))
                        }
                        startActivity(intent)
                    }
                    .setNegativeButton(getString(R.string.not_now)
                    ) { di, _ -> di.dismiss() }
                    .show()
            }

        run {
            // The debug row is shown only for debug or alpha builds, or to staff users; return@run
            // just skips this block.
            if (!(appConfig.isDebug || appConfig.isAlpha) && userRepository.user?.isStaff != true)
                return@run
            else {
                val isDev = " - Dev mode: " + appConfig.isDevMode
                val flavor = appConfig.flavorName?.capitalize()
                findViewById<RelativeLayout>(R.id.settings_debug).visibility = View.VISIBLE
                // The label shows the flavour and either the PR or the environment, then the
                // version and dev-mode state; an alpha build without a PR shows "staging".
                if (Strings.notEmpty(appConfig.prUrl)) {
                    (findViewById<View>(R.id.settings_debug_text) as TextView).text =
                            "$flavor | on PR #${appConfig.prUrl}\nv${appConfig.versioneName}$isDev"
                } else {
                    val env = if (appConfig.isAlpha) "staging" else "prod"
                    (findViewById<View>(R.id.settings_debug_text) as TextView).text =
                            "$flavor | on $env\nv${appConfig.versioneName}$isDev"
                }

                findViewById<RelativeLayout>(R.id.settings_debug).setOnClickListener {
                    startActivity(Intent(this, DebugActivity::class.java))
                }
            }
        }

        // Each load resets the bound avatar to the placeholder; the drawer icon below gets it even
        // in whitelabel builds.
        if (!appConfig.isWhitelabel) {
            currentUserAvatar?.let {
                Picasso.get()
                    .load(R.drawable.avatar_placeholder)
                    .fit()
                    .transform(CircleTransform())
                    .error(R.drawable.avatar_placeholder)
                    .centerInside()
                    .into(it)
            }
        }

        Picasso.get()
                .load(R.drawable.avatar_placeholder)
                .fit()
                .centerInside()
                .transform(CircleTransform())
                .into(findViewById<View>(R.id.drawer_icon) as ImageView)

        // This replaces any dot state set from the unseen count; it uses the guest-pass indicator
        // value 1 or an unseen doze notice until showUnseenNotification runs again.
        currentAvatarIndicatorShow = (!appConfig.isWhitelabel && appSettings.showGuestPassIndicator() == 1) || !appSettings.hasSeenDoze()
        currentAvatarIndicator?.setVisibility(currentAvatarIndicatorShow.visibility)
        // Removing before adding keeps exactly one copy of the listener after repeated loads.
        findViewById<DrawerLayout>(R.id.drawer_layout).removeDrawerListener(openDrawerListener)
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(openDrawerListener)
    }

    /**
     * Builds a new adapter from sidebarSections on each call. A tap tags the action as "side-nav",
     * tracks the item text (or empty text), runs type-specific side effects and then hands the
     * action to goNext.
     */
    internal fun refreshSideBar() {
        sidebarSections?.let { sections ->
            findViewById<RecyclerView>(R.id.drawer_items).adapter =
                    SideBarAdapter(sections) { section: SidebarSection ->
                        val action = section.action
                        action.clickSource = "side-nav"
                        analyticsProvider.track("side-menu-select", Properties().apply {
                            put("item-name", section.styledText?.text ?: "")
                        })
                        when (action.type) {
                            ActionType.PROFILE -> analyticsProvider.track("my-profile")

                            // Opening the guest pass hides the avatar dot at once and stores 0,
                            // which stops loadSidebar from showing it again.
                            ActionType.GUEST_PASS -> {
                                currentAvatarIndicatorShow = false
                                currentAvatarIndicator?.visibility =
                                        currentAvatarIndicatorShow.visibility

                                analyticsProvider.originReferral = "sideMenu"
                                appSettings.setGuestPassIndicator(0)
                            }

                            // Zeroes the badge and, through showUnseenNotification, marks
                            // notifications seen on the server.
                            ActionType.NOTIFICATIONS -> showUnseenNotification(0)
                            else -> Unit
                        }
                        goNext(action)
                    }
        }
    }

    /**
     * Anchors a popup on the plus icon. Camera and gallery both start an activity with the same
     * IMAGE_PICKER_IP request code, and onActivityResult handles the result.
     */
    internal fun pickPicture() {
        val wrapper = ContextThemeWrapper(this, R.style.PopupMenuStyle)
        val popupMenu = PopupMenu(wrapper, findViewById<ImageView>(R.id.drawer_icon_plus),
                Gravity.CENTER)
        val inflater = popupMenu.menuInflater

        popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
            when (menuItem.itemId) {
                R.id.camera -> {
                    startActivityForResult(teamModuleNavigator.pickFromCamera(this),
                            teamModuleNavigator.IMAGE_PICKER_IP)
                    true
                }
                R.id.gallery -> {
                    startActivityForResult(teamModuleNavigator.pickFromGallery(this),
                            teamModuleNavigator.IMAGE_PICKER_IP)
                    true
                }
                else -> false
            }

        }
        // The menu is inflated after the listener is set, but before show, so its items exist when
        // shown.
        inflater.inflate(R.menu.pick_image, popupMenu.menu)
        popupMenu.show()
    }

    /**
     * A picked image is used only when both the request code and the crop-success result match and
     * data is non-null. Request 2456 and the browse back code go to coach and browse only on
     * RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            (requestCode == teamModuleNavigator.IMAGE_PICKER_IP)
                    && (resultCode == teamModuleNavigator.PICK_CROP_IMAGE_SUCCESS_IP) -> data?.let { intent ->
                val uri =
                        Uri.parse(intent.getStringExtra(teamModuleNavigator.PICKER_IMG_IP))
                loadPickedImage(uri)
            }
            (requestCode == 2456) && (resultCode == Activity.RESULT_OK) -> goCoach()
            (requestCode == WG2BrowseActivity.GO_BACK_BROWSE) && (resultCode == Activity.RESULT_OK) -> goBrowse()
        }
        // super is always called, so results for fragments still reach them.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Starts the upload first and then shows the picked image at once; sendPicture reverts the
     * views if the upload fails.
     */
    private fun loadPickedImage(uri: Uri) {

        sendPicture(encodeImage(this, uri))

        if (!appConfig.isWhitelabel) {
            findViewById<ImageView>(R.id.drawer_icon_plus).visibility = false.visibility
            Picasso.get()
                    .load(uri)
                    .fit()
                    .transform(CircleTransform())
                    .error(R.drawable.avatar_placeholder)
                    .centerInside()
                    .into(findViewById<View>(R.id.drawer_icon) as ImageView)

            currentUserAvatar?.let {
                Picasso.get()
                        .load(uri)
                        .fit()
                        .transform(CircleTransform())
                        .error(R.drawable.avatar_placeholder)
                        .centerInside()
                        .into(it)
                // The path is kept only when an avatar view is bound, so later bindUserAvatar
                // calls can reload it.
                currentAvatarUrl = uri.path
            }

            // Once a photo is set, tapping the drawer icon opens the profile.
            findViewById<ImageView>(R.id.drawer_icon).setOnClickListener { goProfile() }
        }
    }

    /**
     * Sends the encoded image under the profilePhoto key. Success does nothing. Failure logs the
     * error and, outside whitelabel, clears currentAvatarUrl, shows the plus icon again and puts
     * placeholders back. The subscription is tied to disposables through autoDispose.
     */
    @SuppressLint("CheckResult")
    private fun sendPicture(image: String) {
        val map = HashMap<String, String>()
        map["profilePhoto"] = image
        apiService.updateProfile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, { throwable ->
                    Timber.e(throwable)
                    if (!appConfig.isWhitelabel) {
                        currentAvatarUrl = null
                        findViewById<ImageView>(R.id.drawer_icon_plus).visibility = true.visibility
                        Picasso.get()
                                .load(R.drawable.avatar_placeholder)
                                .fit()
                                .centerInside()
                                .transform(CircleTransform())
                                .into(findViewById<View>(R.id.drawer_icon) as ImageView)
                        currentUserAvatar?.let {
                            Picasso.get()
                                    .load(R.drawable.avatar_placeholder)
                                    .fit()
                                    .transform(CircleTransform())
                                    .centerInside()
                                    .into(it)
                        }
                    }
                })
                .autoDispose(disposables)
    }

    /**
     * The user id may be null when no user is stored; it is passed as is.
     */
    internal fun goProfile() {
        startActivity(
                teamModuleNavigator.getUserFeedActivityIntent(this, userRepository.user?.id))
    }

    /**
     * Opens the user's start tab. COACH goes through goCoach, which still sends non-subscribers to
     * browse; a missing user or tab, or any other value, opens browse.
     */
    fun showGatedTab() {

        userRepository.user?.initialTab?.let {
            when (it) {
                WelteviaUser.InitialTab.BROWSE -> goBrowse()
                WelteviaUser.InitialTab.COMMUNITY -> goCommunity()
                WelteviaUser.InitialTab.COACH -> goCoach()
                else -> goBrowse()
            }
        } ?: run {
            goBrowse()
        }
    }

    override fun refresh() {
        // The feed host's refresh only reloads the notification count.
        refreshNotification()
    }

    /**
     * As feed host, the post button stays visible and empty states are shown.
     */
    override fun hidePostFab(): Boolean = false
    override fun showEmptyState(): Boolean = true

    /**
     * Returns whatever fragment is attached in home_container, which may be a non-feed tab.
     */
    override fun getFeedContainerFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.home_container)
    }

    /**
     * Fragments hand in their avatar views here. Outside whitelabel, the last picked path or the
     * placeholder is loaded. The cached dot state is applied, and a tap on the avatar opens the
     * drawer.
     */
    override fun bindUserAvatar(userImg: ImageView, avatarIndicator: ImageView) {
        currentUserAvatar = userImg
        currentAvatarIndicator = avatarIndicator

        if (!appConfig.isWhitelabel) {
            if (currentAvatarUrl != null) {
                Picasso
                        .get()
                        .load(currentAvatarUrl)
                        .fit()
                        .transform(CircleTransform())
                        .error(R.drawable.avatar_placeholder)
                        .centerInside()
                        .into(currentUserAvatar)
            } else {
                Picasso
                        .get()
                        .load(R.drawable.avatar_placeholder)
                        .fit()
                        .transform(CircleTransform())
                        .error(R.drawable.avatar_placeholder)
                        .centerInside()
                        .into(currentUserAvatar)
            }
        }

        currentAvatarIndicator?.visibility = currentAvatarIndicatorShow.visibility
        currentUserAvatar?.setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.START)
        }
    }

    override fun onDestroy() {
        // The indicator reference is dropped when the activity is destroyed.
        currentAvatarIndicator = null
        super.onDestroy()
    }

    /**
     * PAGE is the intent extra key; the other values are compared against it in initMenu.
     */
    companion object {
        const val PAGE = "page"
        const val PAGE_TRAINERS = "trainers"
        const val PAGE_COACH = "coach"
        const val PAGE_PROGRAMS_V2 = "programs"
        const val PAGE_PROGRAMS_V2_BROWSE = "programs_BROWSE"
        const val PAGE_BROWSE = "browse"
        const val PAGE_PROFILE = "profile"
        const val PAGE_TEAM = "team"
        const val PAGE_HISTORY = "history"
        const val PAGE_STATS = "stats"
        const val PAGE_JOIN = "join"
        const val PAGE_LISTS = "lists"
        const val PAGE_QUICKFIND = "quickfind"
        const val PAGE_DOWNLOADS = "downloads"
        const val PAGE_NOTIFICATIONS = "notifications"
    }
}
