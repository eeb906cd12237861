package com.weltevia.android.player

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ui.PlayerView
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.features.player.VideoPlayerActivity
import com.weltevia.android.features.summary.v3.SummaryV3Activity
import com.weltevia.android.legacy_core.R
import io.reactivex.android.plugins.RxAndroidPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class VideoPlayerTest : PlayerAppTest() {

    @Test
    fun videoWorkoutPlaysOnTheLocalPlayerWithItsCookiesAndEndsInTheSummary() {
        payingUser()
        val intent = start("w-full-body-strength")!!
        assertEquals(VideoPlayerActivity::class.java.name, intent.component?.className)

        // As on a device, the player starts once the screen has resumed (main-thread work is posted, not run in line).
        RxAndroidPlugins.reset()
        val player = open(VideoPlayerActivity::class.java, intent)
        val exo = player.findViewById<PlayerView>(R.id.video_view).player!!
        runUntil { exo.playbackState == Player.STATE_READY || exo.playerError != null }

        // No cast device: the cast button stays hidden and the local player plays the intro, then the stream, which
        // the backend serves only with the workout's signed cookies.
        assertEquals(View.GONE, player.findViewById<View>(R.id.media_router_button).visibility)
        assertNull(exo.playerError)
        assertEquals(Player.STATE_READY, exo.playbackState)
        val cls = koin<ApiService>().getClass("w-full-body-strength").blockingGet()
        val stream = exo.currentTimeline.getWindow(1, Timeline.Window()).mediaItem.playbackProperties!!.uri.toString()
        assertEquals(cls.streamUrl, stream)

        // Taken to its end, the workout opens the summary.
        exo.seekTo(1, exo.currentTimeline.getWindow(1, Timeline.Window()).durationMs)
        var next: Intent? = null
        runUntil { next = nextStarted(); next != null }
        assertEquals(SummaryV3Activity::class.java.name, next?.component?.className)
        assertEquals("w-full-body-strength", next?.getParcelableExtra<WorkoutClass>("workout_class")?.id)
    }

    @Test
    fun aVideoPausedWithoutStoppingGoesOnWhereItWas() {
        payingUser()
        val intent = start("w-full-body-strength")!!
        RxAndroidPlugins.reset()
        Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().use { screen ->
            val exo = screen.get().findViewById<PlayerView>(R.id.video_view).player!!
            runUntil { exo.playbackState == Player.STATE_READY }
            exo.seekTo(1, 20_000)
            runUntil { exo.playbackState == Player.STATE_READY }
            // Paused but not stopped (e.g. in multi-window), the screen keeps its player where it was.
            screen.pause().resume()
            idle()
            assertEquals(1, exo.currentWindowIndex)
            assertTrue(exo.currentPosition >= 20_000)
        }
    }

    @Test
    fun aVideoThatCannotLoadShowsTheServerErrorAndEndsInTheSummary() {
        payingUser()
        val intent = start("w-hill-climb-ride")!!
        backend.mediaDown = true
        RxAndroidPlugins.reset()
        open(VideoPlayerActivity::class.java, intent)
        var next: Intent? = null
        runUntil { next = nextStarted(); next != null }
        assertEquals(SummaryV3Activity::class.java.name, next?.component?.className)
        assertEquals(app.getString(R.string.error_server_error), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_txt).text)
    }
}
