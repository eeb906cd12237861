/*
 * Robolectric tests of shared screen behaviour: going offline in airplane mode, and how a workout
 * card shows the user's saved and completed state. The offline test changes
 * ParentActivity.isOffline and the global airplane-mode setting, both of which outlive a single
 * test, so online resets them after each one.
 */
package com.weltevia.android.core_ui

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.SavedList
import com.weltevia.android.core_ui.base.OfflineActivity
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.features.library.SavedListActivity
import com.weltevia.android.features.onboarding.SplashActivity
import com.weltevia.android.features.settings.EmptyActivity
import com.weltevia.android.testing.AppTest
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Rules the screen bases and shared holders give every job. */
class BaseScreensTest : AppTest() {

    @After
    fun online() {
        ParentActivity.isOffline = false
        Settings.Global.putInt(app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0)
    }

    @Test
    fun inAirplaneModeAScreenSendsTheUserOfflineAndOfflineActionsBackToTheLauncher() {
        signUp()
        val workout = koin<ApiService>().getClass("w-core-crusher").blockingGet()
        // Drains every intent started so far, so the next nextStarted sees only what opening the
        // screen starts.
        while (nextStarted() != null) Unit
        Settings.Global.putInt(app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 1)

        val screen = open(EmptyActivity::class.java,
            Intent(app, EmptyActivity::class.java).putExtra(EmptyActivity.TYPE, EmptyActivity.TYPE_SCREEN.VIDEO_QUALITY))
        // Opening the screen in airplane mode must start OfflineActivity exactly once and set both
        // the static isOffline and the config's appFlags.isOffline.
        assertEquals(OfflineActivity::class.java.name, nextStarted()?.component?.className)
        assertNull(nextStarted())
        assertTrue(ParentActivity.isOffline && koin<AppConfig>().appFlags.isOffline)

        // Offline, scheduling a workout goes back to the launcher instead of the schedule modal.
        while (nextStarted() != null) Unit
        // onSchedule is called directly on the open screen with the fetched workout.
        screen.onSchedule(workout)
        assertEquals(SplashActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun aWorkoutCardShowsTheWorkoutWithTheUsersSavedAndCompletedState() {
        signUp()
        val api = koin<ApiService>()
        val favorites = api.getSavedLists().blockingGet().first { it.type == SavedList.Type.FAVORITES }
        // Both workouts go into favorites; only Evening Unwind is then marked taken, with
        // timeElapsed 600 and a start an hour ago.
        api.addWorkoutToList(favorites.id, mapOf("workoutId" to "w-core-crusher")).blockingGet()
        api.addWorkoutToList(favorites.id, mapOf("workoutId" to "w-evening-unwind")).blockingGet()
        api.classTakenBatch(mapOf("data" to listOf(mapOf("id" to "w-evening-unwind", "timeElapsed" to 600,
            "timeStarted" to DateTime.now().minusHours(1).toString())))).blockingGet()

        val list = open(SavedListActivity::class.java, Intent(app, SavedListActivity::class.java).putExtra("listId", favorites.id))
        val recycler = list.findViewById<RecyclerView>(R.id.recycler)
        val cards = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.text_name).text.toString() }
        val done = cards.getValue("Evening Unwind")
        val notDone = cards.getValue("Core Crusher")

        assertEquals("10 min", done.findViewById<TextView>(R.id.text_duration).text.toString())
        assertEquals("15 min", notDone.findViewById<TextView>(R.id.text_duration).text.toString())
        // The completed badge is visible only on the taken workout; the bookmark of the done card
        // must be drawn from ic_saved_r, since it is in favorites.
        assertEquals(View.VISIBLE, done.findViewById<View>(R.id.badge_completed).visibility)
        assertEquals(View.GONE, notDone.findViewById<View>(R.id.badge_completed).visibility)
        assertEquals(R.drawable.ic_saved_r, shadowOf(done.findViewById<ImageView>(R.id.action_bookmark).drawable).createdFromResId)
    }
}
