package com.weltevia.android.workoutdetail

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.factory.IntentFactory
import com.weltevia.android.core.data.managers.SessionManager
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.onboarding.timerscreen.TimerScreenActivity
import com.weltevia.android.features.player.PickPlaylistActivity
import com.weltevia.android.features.player.VideoPlayerActivity
import com.weltevia.android.features.subscribe.SubscribeActivity
import com.weltevia.android.features.workoutDetailv2.WorkoutDetailv2Activity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.player.PlayerAppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@Config(qualifiers = "w400dp-h2000dp")
class WorkoutDetailTest : PlayerAppTest() {

    @Test
    fun browseCardOpensTheDetailAndStartGoesToTheSubscriptionOrThePlayer() {
        signUp()
        val home = open(HomeActivity::class.java, launch()!!)
        shadowOf(app as android.app.Application).clearNextStartedActivities()
        tap(home.window.decorView, "Sunrise Yoga Flow")
        val intent = nextStarted()!!
        assertEquals(WorkoutDetailv2Activity::class.java.name, intent.component?.className)

        val detail = open(WorkoutDetailv2Activity::class.java, intent)
        val shown = texts(detail.window.decorView)
        assertTrue(shown.containsAll(listOf("Sunrise Yoga Flow", "with Maya", "20 min", "Mountain Pose", "Downward Dog", "Low Lunge", "Seated Twist")))

        // Not a member: Start leads to the timed offer Home loaded (a paywall) and no player.
        detail.findViewById<View>(R.id.workout_start_workout).performClick()
        idle()
        assertEquals(TimerScreenActivity::class.java.name, nextStarted()?.component?.className)
        assertEquals(null, nextStarted())

        // Made a member by the backend (test code alone) and logged in again: Start opens the player for this workout.
        backend.setPaid("ana@example.com", true)
        koin<SessionManager>().login("ana@example.com", "secret123", "US").blockingGet()
        idle(1000)
        shadowOf(app as android.app.Application).clearNextStartedActivities()
        detail.findViewById<View>(R.id.workout_start_workout).performClick()
        idle()
        // Home, still open beneath, may show its startup modal meanwhile.
        val player = generateSequence { nextStarted() }.firstOrNull { it.component?.className == VideoPlayerActivity::class.java.name }
        assertEquals("w-sunrise-flow", player?.getParcelableExtra<WorkoutClass>("workout_class")?.id)
    }

    @Test
    fun theLockedExtraAndWhetherTheWorkoutIsPlayableDecideStartAndDownload() {
        signUp()
        // Locked: Start hands OK back to the screen that opened the detail, and nothing else opens.
        val cls = koin<ApiService>().getClass("w-sunrise-flow").blockingGet()
        val locked = open(WorkoutDetailv2Activity::class.java, koin<IntentFactory>().getWorkoutDetailIntent(app, cls).putExtra("locked", true))
        locked.findViewById<View>(R.id.workout_start_workout).performClick()
        assertTrue(locked.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(locked).resultCode)
        assertNull(nextStarted())

        // Not a member: a workout the user may play (free) downloads, through the music picker; another one leads to
        // the subscription screen.
        val free = detail("w-evening-unwind")
        free.findViewById<View>(R.id.workout_offline).performClick()
        runUntil { shadowOf(free).peekNextStartedActivityForResult() != null }
        assertEquals(PickPlaylistActivity::class.java.name, shadowOf(free).nextStartedActivityForResult.intent.component?.className)
        detail("w-power-vinyasa").findViewById<View>(R.id.workout_offline).performClick()
        assertEquals(SubscribeActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun removingAScheduleTheServerNoLongerHasKeepsTheScreenOpen() {
        signUp()
        val api = koin<ApiService>()
        val schedule = api.scheduleWorkout("w-evening-unwind", mapOf("timestamp" to "2030-01-01T09:00:00.000Z")).blockingGet()
        val screen = detail("w-evening-unwind")
        // Removed elsewhere meanwhile: the server answers 404, which the screen survives.
        api.removeScheduleWorkout("w-evening-unwind", schedule.id!!).blockingAwait()
        screen.findViewById<View>(R.id.workout_schedule_remove).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(500)
        assertTrue(!screen.isFinishing)
    }
}
