/*
 * Checks downloaded workouts end to end. A video is downloaded, played from its local file while
 * offline, and the taken class is sent once the app is back online. An audio download takes the
 * chosen music and is then removed along with its files. Downloads are awaited with runUntil on
 * the repository, and their files are checked on disk under the offline folder. The offline state
 * lives in static flags on ParentActivity, which backOnline resets after each test while also
 * tearing down the offline screen.
 */
package com.weltevia.android.offline

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.managers.AppSettings
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.util.Utils
import com.weltevia.android.core_ui.base.OfflineActivity
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.onboarding.SplashActivity
import com.weltevia.android.features.player.PickPlaylistActivity
import com.weltevia.android.features.player.PlayerActivity
import com.weltevia.android.features.player.VideoPlayerActivity
import com.weltevia.android.features.settings.EmptyActivity
import com.weltevia.android.features.summary.v3.SummaryV3Activity
import com.weltevia.android.features.workoutDetailv2.WorkoutDetailv2Activity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.player.PlayerAppTest
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File

class OfflineTest : PlayerAppTest() {

    private val repo get() = koin<OfflineRepository>()
    /**
     * A null name reads as not on disk, so a row without that URL fails the check.
     */
    private fun onDisk(name: String?) = name != null && File(Utils.getOfflineFolder(app), name).exists()
    private fun <T : Activity> startedOf(cls: Class<T>): Intent {
        var found: Intent? = null
        // Drains started intents each round until one targets cls; every intent drained before it
        // is used up.
        runUntil { found = generateSequence { nextStarted() }.firstOrNull { it.component?.className == cls.name }; found != null }
        return found!!
    }
    /**
     * Network loss is simulated by writing 1 or 0 into the global airplane-mode setting.
     */
    private fun airplaneMode(on: Boolean) = Settings.Global.putInt(app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, if (on) 1 else 0)

    /**
     * Kept so backOnline can tear the screen down; stays null when a test never opens it.
     */
    private var screen: ActivityController<OfflineActivity>? = null

    @After
    fun backOnline() {
        // The offline screen polls connectivity until it is destroyed.
        screen?.pause()?.stop()?.destroy()
        // These flags are static and outlive the activity, so without a reset the next test would
        // start offline.
        ParentActivity.isOffline = false
        ParentActivity.isConnectedToInternetForce = false
    }

    @Test
    fun aDownloadedVideoPlaysFromItsLocalFileWithoutNetworkAndIsReportedBackOnline() {
        payingUser()
        // The offline screen polls connectivity on an interval, which must not run in line on the test's thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { it.run() } }
        koin<AppSettings>().video_quality = AppSettings.VideoQuality.LOW
        val detail = detail("w-full-body-strength")
        detail.findViewById<View>(R.id.workout_offline).performClick()
        // The progress row shows as soon as the download begins.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.workout_download_progress_layout).visibility)
        val cls = koin<ApiService>().getClass("w-full-body-strength").blockingGet()
        // Waits until the repository reports the class as available offline.
        runUntil { repo.isAvailableOffline(cls) }
        assertEquals(R.string.available_offline, detail.viewModel.downloadProgress.value!!.label)
        // single() also requires exactly one stored row.
        assertTrue(onDisk(repo.getAllOfflineCls().single().offlineUrl))

        // With the network gone the app opens its offline screen, listing the download; it starts from its local file.
        airplaneMode(true)
        open(HomeActivity::class.java, launch()!!)
        // Built through a controller kept in screen, so backOnline can destroy it.
        screen = Robolectric.buildActivity(OfflineActivity::class.java, startedOf(OfflineActivity::class.java)).setup()
        val offline = screen!!.get()
        idle()
        tap(offline.findViewById<RecyclerView>(R.id.offline_classes_recycler), "Full Body Strength")
        open(WorkoutDetailv2Activity::class.java, nextStarted()!!).findViewById<View>(R.id.workout_start_workout).performClick()
        idle()
        val play = startedOf(VideoPlayerActivity::class.java)
        // The player intent must carry PLAY_OFFLINE; a missing extra reads as false.
        assertTrue(play.getBooleanExtra(PlayerActivity.PLAY_OFFLINE, false))
        // Restores RxAndroid's default scheduler handlers before the player is created.
        RxAndroidPlugins.reset()
        val player = open(VideoPlayerActivity::class.java, play)
        val exo = player.findViewById<PlayerView>(R.id.video_view).player!!
        // Waits for either ready or an error, so a failed load ends the wait; the error is then
        // asserted to be null.
        runUntil { exo.playbackState == Player.STATE_READY || exo.playerError != null }
        assertNull(exo.playerError)
        // A file scheme means the media item points at the downloaded file.
        assertEquals("file", exo.currentMediaItem!!.playbackProperties!!.uri.scheme)

        // Played for a while and ended offline, the taken class waits in Room; back online, Home sends it.
        repeat(8) { idle(250) }
        player.findViewById<View>(R.id.player_end_video).performClick()
        open(SummaryV3Activity::class.java, startedOf(SummaryV3Activity::class.java)).finish()
        // The finished class is kept locally, marked as played offline.
        assertTrue(repo.lastDone!!.playedOffline)
        airplaneMode(false)
        offline.findViewById<View>(R.id.toolbar_go_back_online).performClick()
        // Going back online restarts the app through Splash; Home opened from there sends the
        // stored class and clears it.
        open(HomeActivity::class.java, launch(startedOf(SplashActivity::class.java))!!)
        assertNull(repo.lastDone)
        // The server counts exactly one take.
        assertEquals(1, koin<ApiService>().getClass("w-full-body-strength").blockingGet().userInfo!!.timesTaken)
    }

    @Test
    fun anAudioDownloadTakesTheChosenMusicAndRemovingItDeletesItsFilesAndRow() {
        payingUser()
        val detail = detail("w-power-vinyasa")
        detail.findViewById<View>(R.id.workout_offline).performClick()
        idle()
        // An audio class first starts the playlist picker.
        val pick = nextStarted()!!
        val picker = open(PickPlaylistActivity::class.java, pick)
        tap(picker.window.decorView, app.getString(R.string.pick_playlist_original))
        // The picker's result is handed back to the detail screen by hand; the download follows.
        shadowOf(detail).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val cls = koin<ApiService>().getClass("w-power-vinyasa").blockingGet()
        runUntil { repo.isAvailableOffline(cls) }
        val row = repo.getAllOfflineCls().single()
        // Both the music file and the voice file must exist.
        assertTrue(onDisk(row.offlineMusicUrl) && onDisk(row.offlineVoiceUrl))
        // The downloads list of the saved tab shows it too.
        val downloads = open(EmptyActivity::class.java, Intent(app, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.OFFLINE))
        assertTrue(texts(downloads.findViewById(R.id.offline_classes_recycler)).contains("Power Vinyasa"))

        // Tapping an already downloaded class asks before removing it, and the dialog's positive
        // button confirms.
        detail.findViewById<View>(R.id.workout_offline).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(repo.getAllOfflineCls().isEmpty())
        assertFalse(onDisk(row.offlineMusicUrl) || onDisk(row.offlineVoiceUrl))
    }
}
