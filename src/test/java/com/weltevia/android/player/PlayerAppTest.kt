package com.weltevia.android.player

import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.media.MediaBrowserServiceCompat
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.factory.IntentFactory
import com.weltevia.android.features.workoutDetailv2.WorkoutDetailv2Activity
import com.weltevia.android.features.workoutDetailv2.WorkoutDetailv2ViewModel
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnSingleClickListener
import com.weltevia.android.player_v2.media.MusicService
import com.weltevia.android.testing.AppTest
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** What the workout detail and player tests share: a paying user, the detail screen, and the views' texts. */
abstract class PlayerAppTest : AppTest() {

    private lateinit var musicService: ServiceController<MusicService>

    @Before
    fun prepareHost() {
        // The detail screen throttles taps with a clock kept in a static field, which outlives one test's clock.
        WorkoutDetailv2ViewModel::class.java.getDeclaredField("mLastClickTime").apply { isAccessible = true }.setLong(null, -OnSingleClickListener.MIN_CLICK_INTERVAL - 1)
        // The system creates a bound service and hands its binder to whoever binds it; Robolectric leaves that to the test.
        val binder = Robolectric.buildService(MusicService::class.java).create().also { musicService = it }.get()
            .onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        shadowOf(app as android.app.Application).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java), binder)
    }

    /** The music service ends with the test, and its player with it. */
    @After
    fun stopMusicService() {
        musicService.destroy()
    }

    /** Signs a user up, lets the backend make them a member (test code alone), and logs them in again. */
    fun payingUser(email: String = "ana@example.com") {
        signUpMember(email)
        launch()
    }

    /** The detail screen of a catalogue workout, opened as a workout card opens it. */
    fun detail(id: String): WorkoutDetailv2Activity {
        val cls = koin<ApiService>().getClass(id).blockingGet()
        return open(WorkoutDetailv2Activity::class.java, koin<IntentFactory>().getWorkoutDetailIntent(app, cls))
    }

    /** Taps Start on the workout's detail screen and returns the screen that opened. */
    fun start(id: String): Intent? {
        detail(id).findViewById<View>(R.id.workout_start_workout).performClick()
        idle()
        return nextStarted()
    }

    /** Lets the players' own threads and the main looper run until the condition holds (at most 150 s of app time). */
    fun runUntil(condition: () -> Boolean) {
        repeat(600) {
            if (condition()) return
            idle(250)
            Thread.sleep(50)
        }
    }
}
