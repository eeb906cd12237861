/*
 * Exercises settings screens hosted by one activity, which chooses what to show from a type extra.
 * The tests cover video quality, signing out from the sidebar, clearing cached downloads, and
 * connecting and disconnecting a Strava account. The screen helper builds that host intent.
 * confirm presses the positive button of the latest alert dialog, since signing out and clearing
 * the cache each ask first. The connected accounts fragment keeps its Strava URL in a static field
 * that outlives every activity, so it is set back after each test to keep later tests independent.
 */
package com.weltevia.android.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core.util.Utils
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.onboarding.SplashActivity
import com.weltevia.android.features.onboarding.welcome.WelcomeActivity
import com.weltevia.android.features.settings.ConnectedAccountsFragment
import com.weltevia.android.features.settings.EmptyActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.testing.AppTest
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.io.File

class SettingsTest : AppTest() {

    @After
    fun realStrava() {
        ConnectedAccountsFragment.stravaUrl = "https://www.strava.com/"
    }

    private fun screen(type: EmptyActivity.TYPE_SCREEN) =
        open(EmptyActivity::class.java, Intent(app, EmptyActivity::class.java).putExtra(EmptyActivity.TYPE, type))

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun chosenVideoQualityIsKeptAcrossRestartsAndAskedForByTheNextVideoDownload() {
        signUp()
        launch()
        screen(EmptyActivity.TYPE_SCREEN.SETTINGS).findViewById<View>(R.id.settings_video).performClick()
        // The settings row starts the quality screen through an intent, which is taken from the
        // started queue and opened.
        val quality = open(EmptyActivity::class.java, nextStarted()!!)
        quality.findViewById<View>(R.id.settings_quality_high).performClick()
        // High and then medium are chosen, so medium, the last choice, is the one that must be
        // kept.
        quality.findViewById<View>(R.id.settings_quality_medium).performClick()

        val again = screen(EmptyActivity.TYPE_SCREEN.VIDEO_QUALITY)
        // The checks are read in the order low, medium, high, so only medium's check may be
        // visible.
        assertEquals(listOf(false, true, false), listOf(R.id.check_low, R.id.check_medium, R.id.check_high)
            .map { again.findViewById<View>(it).visibility == View.VISIBLE })
        // Asking the API for a workout's offline files shows which quality the next download
        // requests. The test expects medium to give the 720 file.
        val files = koin<ApiService>().getOfflineInfo("w-sunrise-flow", true).blockingGet().files!!
        assertTrue(files.any { it.fileUrl!!.endsWith("/video-720.mp4") })
    }

    @Test
    fun logoutFromTheSidebarsSettingsClearsTheUserAndTheLauncherShowsWelcome() {
        signUp()
        val home = open(HomeActivity::class.java, launch()!!)
        val drawer = home.findViewById<RecyclerView>(R.id.drawer_items)
        // Drawer rows are bound only when scrolled to. Each position is therefore scrolled into
        // view and idled before its holder is read, and the first row titled Settings is kept.
        val settings = (0 until drawer.adapter!!.itemCount).map { i ->
            drawer.scrollToPosition(i)
            idle()
            drawer.findViewHolderForAdapterPosition(i)!!.itemView
        }.first { it.findViewById<TextView>(R.id.sidebar_item).text == "Settings" }
        settings.performClick()
        // Skips any other screens Home started and takes the first intent for the settings host.
        // If the queue runs out first, the sequence ends at null and first() throws.
        val settingsScreen = open(EmptyActivity::class.java, generateSequence { nextStarted() }.first { it.component?.className == EmptyActivity::class.java.name })

        settingsScreen.findViewById<View>(R.id.settings_signout).performClick()
        confirm()
        assertNull(koin<UserRepository>().user)
        // With the user cleared, the launcher's next screen is the welcome screen.
        assertEquals(WelcomeActivity::class.java.name, launch(nextStarted()!!)?.component?.className)
    }

    @Test
    fun cacheCleanRemovesDownloadedWorkouts() {
        signUp()
        launch()
        val offline = koin<OfflineRepository>()
        offline.addOfflineCls(koin<ApiService>().getClass("w-sunrise-flow").blockingGet())
        // A 2048-byte file in the offline folder is what makes the cache size read 2.0 KB, since
        // 2048 / 1024 is 2.0.
        File(Utils.getOfflineFolder(app)).apply { mkdirs() }.resolve("sunrise.mp4").writeBytes(ByteArray(2048))

        val clean = screen(EmptyActivity.TYPE_SCREEN.CLEAR_CACHE)
        assertEquals("2.0 KB", clean.findViewById<TextView>(R.id.settings_cache_size).text.toString())
        clean.findViewById<View>(R.id.settings_clear_cache).performClick()
        confirm()
        assertTrue(offline.getAllOfflineCls().isEmpty())
        // listFiles returns null when the folder itself is gone, so an emptied folder and a
        // deleted one both count as cleaned.
        assertTrue(File(Utils.getOfflineFolder(app)).listFiles().isNullOrEmpty())
        assertEquals("0 B", clean.findViewById<TextView>(R.id.settings_cache_size).text.toString())
    }

    @Test
    fun connectingStravaStoresTheAccountAndDisconnectingRemovesIt() {
        signUp()
        launch()
        screen(EmptyActivity.TYPE_SCREEN.CONNECTED_ACCOUNTS).findViewById<View>(R.id.settings_strava).performClick()
        // The browser: the Strava page (here its stand-in) sends it back to the app's redirect.
        val page = nextStarted()!!.data.toString().replace(Regex("^https?://[^/]+/strava/"), backend.stravaUrl)
        // Redirects are not followed, so the Location header can be read and handed to the
        // launcher as the browser would hand it back.
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page).build()).execute().header("Location")!!

        // Launching the splash screen with the redirect as its data is how the app receives it.
        // The splash screen then opens the connected accounts screen.
        val accounts = open(EmptyActivity::class.java, launch(Intent(app, SplashActivity::class.java).setData(Uri.parse(redirect)))!!)
        assertEquals("connected", koin<ApiService>().getUser().blockingGet().connectedAccounts?.strava?.status)

        // Tapping the row a second time, now that the account is connected, disconnects it.
        accounts.findViewById<View>(R.id.settings_strava).performClick()
        idle()
        assertEquals("disconnected", koin<ApiService>().getUser().blockingGet().connectedAccounts?.strava?.status)
    }
}
