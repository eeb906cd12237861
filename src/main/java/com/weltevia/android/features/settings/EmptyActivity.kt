/*
 * Hosts one of several single-screen fragments under a shared custom toolbar. The screen is picked
 * by the TYPE_SCREEN value passed as the TYPE intent extra. onCreate sets up the toolbar and back
 * button. For every screen except OFFLINE, it then sets the toolbar title and swaps the matching
 * fragment into R.id.content through a private open* helper. OFFLINE is handled in onResume
 * instead, so its title, play source and fragment are re-applied on each resume. appConfig,
 * userRepository, analyticsProvider and the module navigators are used here but not declared in
 * this class.
 */
package com.weltevia.android.features.settings

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.weltevia.android.core.util.Strings
import com.weltevia.android.core_ui.base.OfflineFragment
import com.weltevia.android.features.library.SavedWithOfflineFragment
import com.weltevia.android.features.profile.activity.ActivityStatsFragment
import com.weltevia.android.features.subscribe.BillingActivity
import com.weltevia.android.features.trainers.TrainersFragment
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.EmptyActivityActions
import com.weltevia.android.module.BrowserModuleNavigator

class EmptyActivity : BillingActivity(), EmptyActivityActions {

    companion object {
        /**
         * Intent extra key. Its value must be a TYPE_SCREEN, and it is read in both onCreate and
         * onResume.
         */
        const val TYPE = "type"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The built-in title is hidden because titles are written into the custom toolbar_title
        // view by setActionbarTitle.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The toolbar's back icon simply finishes the activity, with no result set.
        findViewById<ImageView>(R.id.back_toolbar).setOnClickListener { finish() }
        // If the extra is missing or holds another type, this cast throws, so every caller must
        // put a TYPE_SCREEN under TYPE. onCreate also runs after recreation, so a restored
        // fragment in R.id.content gets replaced by a fresh one.
        val screen = intent.getSerializableExtra(TYPE) as TYPE_SCREEN
        when (screen) {
            TYPE_SCREEN.OFFLINE -> {
                // opened in onResume
            }
            TYPE_SCREEN.ABOUT -> {
                val titleAbout = getString(R.string.menu_home_about)
                setActionbarTitle(titleAbout)
                openAbout()
            }
            TYPE_SCREEN.ALL_PROGRAMS -> {
                val titleAllPrograms = getString(R.string.all_programs)
                setActionbarTitle(titleAllPrograms)
                openAllPrograms()
            }
            TYPE_SCREEN.ALL_COLLECTIONS -> {
                val all_collections = getString(R.string.all_collections)
                setActionbarTitle(all_collections)
                openAllCollections()
            }
            TYPE_SCREEN.SETTINGS -> {
                val settings: String
                // The user's full name becomes the title only when the app is not whitelabel, a
                // user exists, and Strings.notEmpty accepts both firstName and lastName. Example:
                // first "Ana", last "Lee" gives "Ana Lee". If either name fails the check, or
                // there is no user, the title falls back to R.string.settings. The fragment opened
                // is the same in every branch.
                if (!appConfig.isWhitelabel && userRepository.user != null) {
                    if (Strings.notEmpty(userRepository.user!!.firstName)) {
                        if (Strings.notEmpty(userRepository.user!!.lastName)) {
                            settings =
                                userRepository.user!!.firstName + " " + userRepository.user!!.lastName
                            setActionbarTitle(settings)
                        } else {
                            settings = getString(R.string.settings)
                            setActionbarTitle(settings)
                        }
                    } else {
                        settings = getString(R.string.settings)
                        setActionbarTitle(settings)
                    }
                } else {
                    settings = getString(R.string.settings)
                    setActionbarTitle(settings)
                }
                openSettings()
            }
            TYPE_SCREEN.CONNECTED_ACCOUNTS -> {
                val connectdAccount = getString(R.string.settings_connected_accounts)
                setActionbarTitle(connectdAccount)
                openConnectedAccounts()
            }
            TYPE_SCREEN.TRAINERS -> {
                val trainer = getString(R.string.tab_trainers)
                setActionbarTitle(trainer)
                openTrainers()
            }
            TYPE_SCREEN.PROGRAMSV2 -> {
                // The play source is set before the programs fragment is added, so it is already
                // in place when that fragment loads.
                analyticsProvider.playSource = "programs-v2"
                val programV2 = getString(R.string.tab_programs_title)
                setActionbarTitle(programV2)
                openProgramsV2()
            }
            TYPE_SCREEN.SAVED -> {
                val saved = getString(R.string.tab_saved)
                setActionbarTitle(saved)
                openSaved()
            }
            TYPE_SCREEN.STATS -> {
                val stats = getString(R.string.stats)
                setActionbarTitle(stats)
                openStats()
            }
            TYPE_SCREEN.CLEAR_CACHE -> {
                val freespace = getString(R.string.free_space)
                setActionbarTitle(freespace)
                openFreeSpace()
            }
            TYPE_SCREEN.VIDEO_QUALITY -> {
                val videoQuality = getString(R.string.video_quality)
                setActionbarTitle(videoQuality)
                openVideoQuality()
            }
            TYPE_SCREEN.NOTIFICATIONS -> {
                val notifications = getString(R.string.notifications)
                setActionbarTitle(notifications)
                openNotifications()
            }
            TYPE_SCREEN.NUTRITION -> {
                val nutrition = getString(R.string.nutrition)
                setActionbarTitle(nutrition)
                openNutrition()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onCreate and again on every return to the foreground. For OFFLINE,
        // each resume therefore resets the play source and title and replaces the current fragment
        // with a new OfflineFragment.
        if (intent.getSerializableExtra(TYPE) as TYPE_SCREEN == TYPE_SCREEN.OFFLINE) {
            analyticsProvider.playSource = "offlineList"
            val offline = getString(R.string.downloads)
            setActionbarTitle(offline)
            openOffline()
        }

    }

    private fun openAbout() {
        // Every open* helper follows this pattern: replace whatever sits in R.id.content with one
        // fragment, then commit with commitAllowingStateLoss. That call does not throw when used
        // after the activity state is saved, but the change can be lost if the activity is later
        // restored.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content, AboutFragment())
        }.commitAllowingStateLoss()
    }

    private fun openAllPrograms() {
        // ALL_PROGRAMS, ALL_COLLECTIONS and NUTRITION all reuse the browse fragment from
        // browserModuleNavigator. They differ only in the DataSource passed.
        val fragment = browserModuleNavigator.getBrowseFragment(BrowserModuleNavigator.DataSource.PROGRAMS)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content, fragment)
        }.commitAllowingStateLoss()
    }

    private fun openAllCollections() {
        val fragment = browserModuleNavigator.getBrowseFragment(BrowserModuleNavigator.DataSource.COLLECTIONS)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content, fragment)
        }.commitAllowingStateLoss()
    }

    private fun openSettings() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content, SettingsFragment.newInstance())

        }.commitAllowingStateLoss()
    }

    private fun openConnectedAccounts() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content, ConnectedAccountsFragment.newInstance())

        }.commitAllowingStateLoss()
    }

    private fun openTrainers() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content, TrainersFragment.newInstance())

        }.commitAllowingStateLoss()
    }

    private fun openOffline() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content, OfflineFragment.newInstance())

        }.commitAllowingStateLoss()
    }

    private fun openProgramsV2() {
        supportFragmentManager.beginTransaction().apply {
            // This fragment comes from programsModuleNavigator rather than a direct constructor,
            // so this class does not know its concrete type.
            replace(R.id.content, programsModuleNavigator.getProgramsFragment())

        }.commitAllowingStateLoss()
    }

    private fun openSaved() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content, SavedWithOfflineFragment.newInstance())

        }.commitAllowingStateLoss()
    }

    private fun openStats() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content, ActivityStatsFragment.newInstance())

        }.commitAllowingStateLoss()
    }

    private fun openFreeSpace() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content, CacheCleanFragment.newInstance())

        }.commitAllowingStateLoss()
    }

    private fun openVideoQuality() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content, VideoQualityFragment.newInstance())

        }.commitAllowingStateLoss()
    }

    private fun openNotifications() {
        supportFragmentManager.beginTransaction().apply {
            // The notifications screen is likewise supplied by teamModuleNavigator instead of
            // being built here.
            replace(R.id.content, teamModuleNavigator.getNotificationsFragment())

        }.commitAllowingStateLoss()
    }

    private fun openNutrition() {
        val fragment = browserModuleNavigator.getBrowseFragment(BrowserModuleNavigator.DataSource.NUTRITION)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content, fragment)
        }.commitAllowingStateLoss()
    }

    /**
     * Returns without doing anything when the layout has no toolbar_title view. As an override, it
     * can also be called from outside this class to change the title.
     */
    override fun setActionbarTitle(title: String) {
        val toolbarTitle = findViewById<TextView>(R.id.toolbar_title) ?: return
        toolbarTitle.text = title
    }

    /**
     * Enum values are Serializable, which is what lets them travel through the TYPE intent extra
     * read by getSerializableExtra.
     */
    enum class TYPE_SCREEN {
        ABOUT, ALL_PROGRAMS, ALL_COLLECTIONS, SETTINGS, CONNECTED_ACCOUNTS, TRAINERS, OFFLINE, SAVED, STATS, PROGRAMSV2, CLEAR_CACHE, NOTIFICATIONS, VIDEO_QUALITY, NUTRITION
    }

}
