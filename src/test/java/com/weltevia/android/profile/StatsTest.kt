/*
 * Checks the stats cards, the history with its calendar, and the activity graph for a user whose
 * taken classes are posted through ApiService.classTakenBatch. The Joda clock is fixed before each
 * test and freed after, so each days-ago offset lands on a known date. stats() signs up, posts the
 * workouts and opens the stats screen. The tests then find cards, day rows and calendar cells by
 * their non-blank texts among the RecyclerViews' attached children, which the tall screen
 * qualifier lets include more items.
 */
package com.weltevia.android.profile

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.features.profile.deepdive.ActivityGraphActivity
import com.weltevia.android.features.profile.workoutHistory.WorkoutHistoryActivity
import com.weltevia.android.features.settings.EmptyActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.testing.AppTest
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config

/** Stats, history with its calendar, and graphs, computed by the backend stand-in from taken classes. */
@Config(qualifiers = "w411dp-h2000dp")
class StatsTest : AppTest() {

    /** Thursday, March 11 2021 at noon: the week (from Sunday the 7th) holds both workout days. */
    @Before
    fun fixClock() = DateTimeUtils.setCurrentMillisFixed(DateTime(2021, 3, 11, 12, 0).millis)

    /**
     * The fixed Joda clock is process-wide, so it is put back for the tests that follow.
     */
    @After
    fun freeClock() = DateTimeUtils.setCurrentMillisSystem()

    /**
     * Blank texts are dropped, so the assertions list only visible labels.
     */
    private fun nonBlankTexts(v: View) = texts(v).filter { it.isNotBlank() }

    /** A user who took these workouts (id to days ago), 10 minutes each, on the stats screen: by default Core Crusher on Monday and Evening Unwind on Wednesday. */
    private fun stats(vararg taken: Pair<String, Int> = arrayOf("w-core-crusher" to 3, "w-evening-unwind" to 1)): RecyclerView {
        signUp()
        val api = koin<ApiService>()
        // Each pair is posted as its own batch: 600 s is 10 minutes, starting at now minus the
        // given days, so 3 days before Thursday noon is Monday, March 8.
        taken.forEach { (id, daysAgo) ->
            api.classTakenBatch(mapOf("data" to listOf(mapOf("id" to id, "timeElapsed" to 600,
                "timeStarted" to DateTime.now().minusDays(daysAgo).toString())))).blockingGet()
        }
        // EmptyActivity hosts the screen named by its type extra, here STATS.
        val screen = open(EmptyActivity::class.java, Intent(app, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.STATS))
        return screen.findViewById(R.id.recycler_view)
    }

    /**
     * Throws NoSuchElementException if no attached child shows the text.
     */
    private fun RecyclerView.card(text: String): View =
        (0 until childCount).map { getChildAt(it) }.first { text in nonBlankTexts(it) }

    @Test
    fun twoWorkoutsOnTwoDaysShowInTheStatsAndOnTheirDaysInTheHistoryAndItsCalendar() {
        val stats = stats()
        // Two workouts of 600 s each: 2 workouts and 20 minutes, both this week.
        assertEquals(listOf("Workouts", "2", "This week", "2", "All time"), nonBlankTexts(stats.card("Workouts")))
        assertEquals(listOf("Minutes", "20", "This week", "20", "All time"), nonBlankTexts(stats.card("Minutes")))

        stats.card("See your history").findViewById<View>(R.id.rootView).performClick()
        val history = open(WorkoutHistoryActivity::class.java, nextStarted()!!)
        val days = nonBlankTexts(history.findViewById(R.id.history))
        // Takes the texts after a day heading up to the next heading, such as "Tuesday, Mar 9". If
        // the heading is missing, indexOf gives -1 and the list is read from its start.
        fun day(bar: String) = days.drop(days.indexOf(bar) + 1).takeWhile { !it.matches(Regex("\\w+day, \\w+ \\d+")) }
        assertEquals(listOf("Nothing yet today", "Start workout"), day("Thursday, Mar 11"))
        assertTrue("Evening Unwind" in day("Wednesday, Mar 10"))
        assertEquals(listOf("No workout this day"), day("Tuesday, Mar 9"))
        assertTrue("Core Crusher" in day("Monday, Mar 8"))

        val calendar = history.findViewById<RecyclerView>(R.id.calendar)
        // Children without a label give null and are skipped by the text match; the !! fails if no
        // cell shows the day.
        fun label(day: String) = (0 until calendar.childCount).map { calendar.getChildAt(it).findViewById<TextView?>(R.id.label) }
            .first { it?.text == day }!!
        // Days with a workout (8 and 10) have white labels, the empty 9th does not.
        assertEquals(Color.WHITE, label("8").currentTextColor)
        assertEquals(Color.WHITE, label("10").currentTextColor)
        assertNotEquals(Color.WHITE, label("9").currentTextColor)
    }

    @Test
    fun aStatCardOpensTheGraphOfItsType() {
        // One more on Sunday, February 28: the last day of a month counts in that month.
        stats("w-core-crusher" to 3, "w-evening-unwind" to 1, "w-core-crusher" to 11).card("Minutes").findViewById<View>(R.id.rootView).performClick()
        val graph = open(ActivityGraphActivity::class.java, nextStarted()!!)
        assertEquals("Minutes", graph.findViewById<TextView>(R.id.title_toolbar).text.toString())
        val tabs = graph.findViewById<TabLayout>(R.id.tabs)
        // The second tab lists months, each read from its date and stat views.
        tabs.getTabAt(1)!!.select()
        idle()
        val months = graph.findViewById<RecyclerView>(R.id.data)
        assertEquals(listOf("February", "March"), months.texts(R.id.date))
        assertEquals(listOf("10", "20"), months.texts(R.id.stat))
        // The last tab shows all time: 3 workouts of 10 minutes give 30.
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        idle()
        assertEquals("30", graph.findViewById<TextView>(R.id.all_time_value).text.toString())
    }

    @Test
    fun aWorkoutOlderThanTheLastMonthShowsOnItsDayInTheHistory() {
        // 45 days before March 11, 2021 is Monday, January 25.
        stats("w-core-crusher" to 45).card("See your history").findViewById<View>(R.id.rootView).performClick()
        val history = open(WorkoutHistoryActivity::class.java, nextStarted()!!).findViewById<RecyclerView>(R.id.history)
        // The late-January row lies far down the list, so the whole history is laid out before its
        // texts are read.
        history.layOutAll()
        // Texts before the January 25 heading are dropped, so the workout must appear at or after
        // that day.
        assertTrue("Core Crusher" in nonBlankTexts(history).dropWhile { it != "Monday, Jan 25" })
    }
}
