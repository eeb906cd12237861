/*
 * Covers the library actions reachable from a workout card's overflow. These are saving to a new
 * list, adding to and removing from it, renaming and deleting it, and scheduling and unscheduling
 * a workout through the calendar. The screens start one another for results, so next opens the
 * screen from the caller's started-for-result intent and returnTo hands the finished screen's
 * result back. Each step is checked on the server through ApiService and through the result code
 * and extras that the modal leaves for its caller.
 */
package com.weltevia.android.library

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.factory.IntentFactory
import com.weltevia.android.core.data.model.Schedule
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core_ui.utils.roundDate
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.library.ActionModalLibraryActivity
import com.weltevia.android.features.library.SavedListActivity
import com.weltevia.android.features.settings.EmptyActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.testing.AppTest
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SavedListsTest : AppTest() {

    /**
     * Walks the view tree depth-first and returns each shown view with the id, in tree order.
     * isShown is false when any ancestor is hidden, so a hidden view ends its branch.
     */
    private fun shown(v: View, id: Int): List<View> = if (!v.isShown) emptyList() else
        (if (v.id == id) listOf(v) else emptyList()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it), id) } } ?: emptyList())

    /** Taps the row of a list showing the text. */
    private fun tapRow(rv: RecyclerView, text: String) = (0 until rv.childCount).map(rv::getChildAt).first { text in texts(it) }.performClick()

    /** Opens the screen an activity started for a result. */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T = open(cls, shadowOf(from).nextStartedActivityForResult.intent)

    /** Hands a finished screen's result back to the one that started it. */
    private fun returnTo(caller: Activity, done: Activity) {
        // Robolectric does not pass results between activities on its own, so the caller is given
        // the finished screen's code and data explicitly. idle then lets the caller react.
        shadowOf(caller).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
        idle()
    }

    private fun modalFromCard(home: Activity, card: Int): ActionModalLibraryActivity {
        // card indexes the visible overflow buttons in tree order, so 0 is the first card showing
        // one; an index past the end throws.
        shown(home.window.decorView, R.id.new_action_more)[card].performClick()
        return next(home, ActionModalLibraryActivity::class.java)
    }

    /**
     * As a getter it asks Koin on every use.
     */
    private val api get() = koin<ApiService>()

    @Test
    fun saveFromCardToNewListThenAddRemoveRenameAndDelete() {
        signUpMember()
        val home = open(HomeActivity::class.java, launch()!!).also { idle(2000) }
        val modal = modalFromCard(home, 0)
        // The workout the modal was opened for; its name is looked for on the list screen later.
        val first = modal.intent.getParcelableExtra<WorkoutClass>("workout_class")!!
        modal.findViewById<View>(R.id.library_new_list).performClick()
        val name = modal.findViewById<TextView>(R.id.library_create_edittext)
        val done = modal.findViewById<TextView>(R.id.library_done)
        // A blank name is trimmed away: Done stays off, and a tap creates no list
        val lists = api.getSavedLists().blockingGet().size
        name.text = " "
        assertFalse(done.isEnabled)
        done.performClick()
        idle()
        // The number of lists is unchanged, so the tap on a blank name created nothing.
        assertEquals(lists, api.getSavedLists().blockingGet().size)
        name.text = "Leg day"
        // Done is tapped twice with idle between; after both taps the list exists and the modal
        // has set its result.
        done.performClick()
        idle()
        done.performClick()
        idle(500)
        val listId = api.getSavedLists().blockingGet().first { it.name == "Leg day" }.id
        // The result code and the FAV_OBJECT extra holding the new list's id are what the card's
        // caller receives.
        assertEquals(975, shadowOf(modal).resultCode)
        assertEquals(arrayListOf(listId), shadowOf(modal).resultIntent.getSerializableExtra("FAV_OBJECT"))

        idle(1000)
        // The second card's workout is added by tapping the existing list's row; the list screen
        // below must show both workouts.
        val second = modalFromCard(home, 1).apply { tapRow(findViewById(R.id.library_recycler), "Leg day") }
            .intent.getParcelableExtra<WorkoutClass>("workout_class")!!

        // Opened directly with the SAVED type, EmptyActivity shows the saved lists.
        val saved = open(EmptyActivity::class.java, Intent(app, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.SAVED))
        tapRow(saved.findViewById(R.id.favorite_classes_recycler), "Leg day")
        val list = next(saved, SavedListActivity::class.java)
        assertTrue(texts(list.window.decorView).containsAll(listOf("Leg day", first.name, second.name)))

        // Removing the first workout through its card's bookmark
        val cards = list.findViewById<RecyclerView>(R.id.recycler)
        val firstCard = (0 until cards.childCount).map(cards::getChildAt).first { first.name in texts(it) }
        // The bookmark is searched only among the first card's shown views, so no other card's
        // bookmark can be tapped.
        shown(firstCard, R.id.action_bookmark).first().performClick()
        val remove = next(list, ActionModalLibraryActivity::class.java)
        // Tapping the list the workout is already in and then Done takes it out, as the server
        // check shows.
        tapRow(remove.findViewById(R.id.library_recycler), "Leg day")
        remove.findViewById<View>(R.id.library_done).performClick()
        idle(500)
        // The list screen is checked only after it has received the modal's result.
        returnTo(list, remove)
        // Only the second workout remains in the list on the server.
        assertEquals(listOf(second.id), api.getSavedList(listId).blockingGet().workouts.map { it.id })
        assertFalse(first.name in texts(list.window.decorView))

        shadowOf(list).clickMenuItem(R.id.menu_rename_list)
        // Rename opens the same library modal for a result, and its name field takes the new name.
        val rename = next(list, ActionModalLibraryActivity::class.java)
        rename.findViewById<TextView>(R.id.library_create_edittext).text = "Legs and core"
        rename.findViewById<View>(R.id.library_done).performClick()
        idle(500)
        returnTo(list, rename)
        assertEquals("Legs and core", list.findViewById<TextView>(R.id.title_toolbar).text.toString())

        shadowOf(list).clickMenuItem(R.id.menu_delete_list)
        // Deleting is confirmed through the screen's own delete view; the screen then finishes and
        // the list is gone from the server.
        list.findViewById<View>(R.id.library_list_delete).performClick()
        assertTrue(list.isFinishing)
        assertFalse(api.getSavedLists().blockingGet().any { it.id == listId })
    }

    @Test
    fun scheduleFromCardSendsTitleAndTimeToCalendarThenUnschedule() {
        signUpMember()
        val home = open(HomeActivity::class.java, launch()!!).also { idle(2000) }
        val modal = modalFromCard(home, 0)
        val workout = modal.intent.getParcelableExtra<WorkoutClass>("workout_class")!!
        modal.findViewById<View>(R.id.action_schedule_layout).performClick()
        idle()
        // Tomorrow at 09:15
        modal.findViewById<RecyclerView>(R.id.days).getChildAt(1).performClick()
        modal.findViewById<SeekBar>(R.id.time_picker_slider).progress = 37
        modal.findViewById<View>(R.id.library_done).performClick()
        idle()
        // The expected start time must match the calendar's begin time and also the schedule
        // stored on the server.
        val begin = DateTime().withTimeAtStartOfDay().plusDays(1).withHourOfDay(9).withMinuteOfHour(15)
        val calendar = shadowOf(modal).nextStartedActivityForResult
        // The calendar app is asked to insert an event through an intent started for a result.
        assertEquals(Intent.ACTION_INSERT, calendar.intent.action)
        assertEquals("${workout.type} with ${workout.trainer!!.displayName}", calendar.intent.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals(begin.millis, calendar.intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        // The end time is the begin time plus the workout's duration, passed through roundDate.
        assertEquals(roundDate(begin.plus(workout.duration!!)).millis, calendar.intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
        val scheduled = api.getClass(workout.id).blockingGet()
        assertEquals(begin.millis, scheduled.userInfo!!.schedule!!.timestamp!!.millis)
        // Back from the calendar app, the caller gets the server's schedule
        shadowOf(modal).receiveResult(calendar.intent, Activity.RESULT_OK, null)
        // The result code and the SCHEDULE_OBJECT extra carry the server's schedule to the caller.
        assertEquals(985, shadowOf(modal).resultCode)
        assertEquals(scheduled.userInfo!!.schedule!!.id, shadowOf(modal).resultIntent.getParcelableExtra<Schedule>("SCHEDULE_OBJECT")!!.id)

        // A scheduled workout first offers to remove its event
        val again = open(ActionModalLibraryActivity::class.java,
            koin<IntentFactory>().getActionModalLibraryActivity(app, scheduled, "workoutOverflow").putExtra("ONLY_SCHEDULE", true))
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(500)
        // After unscheduling, the modal sets this code and the server has no schedule left.
        assertEquals(986, shadowOf(again).resultCode)
        assertNull(api.getClass(workout.id).blockingGet().userInfo!!.schedule)
    }
}
