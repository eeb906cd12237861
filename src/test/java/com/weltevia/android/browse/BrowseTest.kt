/*
 * Robolectric tests of Home's browse feed against the test backend. Each test signs a user up,
 * takes the JSON from served for the same route the screen loads, opens the activity, and compares
 * the RecyclerView's rows with that JSON. The helpers rows, title, browse and newWorkouts scroll
 * one position at a time and run the looper with idle before reading, because a RecyclerView binds
 * holders only for positions it has laid out. Taps are checked through nextStarted, which yields
 * the intent the app tried to start, or through the fragment manager for dialogs.
 */
package com.weltevia.android.browse

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core_ui.common.discover.TitleHolder
import com.weltevia.android.dialogs.WallGatedDialog
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.settings.EmptyActivity
import com.weltevia.android.features.workoutDetailv2.WorkoutDetailv2Activity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.testing.AppTest
import com.weltevia.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class BrowseTest : AppTest() {

    /** What [read] finds in each row of a list, laid out in turn (holders are reused as it scrolls). */
    private fun <T> rows(list: RecyclerView, read: (RecyclerView.ViewHolder) -> T): List<T> = (0 until list.adapter!!.itemCount).map { i ->
        list.scrollToPosition(i)
        idle()
        read(list.findViewHolderForAdapterPosition(i)!!)
    }

    /**
     * Yields null for any row that is not a TitleHolder, so callers either filterNotNull to get
     * the section titles alone or indexOf on the mixed list to find a title's adapter position.
     */
    private fun title(holder: RecyclerView.ViewHolder) =
        (holder as? TitleHolder)?.itemView?.findViewById<TextView>(R.id.home_title_text)?.text?.toString()

    private fun browse(activity: Activity) = activity.findViewById<RecyclerView>(R.id.browse_list)

    /** The "New workouts" row of Home's feed, shown, and its list of cards. */
    private fun newWorkouts(home: Activity): RecyclerView {
        // A section's cards sit in the row right after its title row, hence the +1.
        val position = rows(browse(home), ::title).indexOf("New workouts") + 1
        browse(home).scrollToPosition(position)
        idle()
        // The nested horizontal list is the home_view_list inside that row's item view, and
        // callers run their own position lookups on it.
        return browse(home).findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.home_view_list)
    }

    @Test
    fun browseTabShowsTheServedFeedInOrderAndAWorkoutTapOpensItsDetail() {
        val user = signUpMember()
        // The served feed gives the expected order; each entry is a JSON object read for its type,
        // title, name and, for card sections, items.
        val feed = served("v4/user/home", user.secret!!).getAsJsonArray("feed").map { it.asJsonObject }
        val home = open(HomeActivity::class.java, launch()!!)

        // Without its feature flag the recommendations section is left out; grids carry no title row.
        val titled = feed.filter { it["type"].asString !in listOf("workoutRecommendationsCta", "verticalGrid") }
        // Compared in order against the text of every TitleHolder the list binds, so a missing,
        // extra or reordered section fails.
        assertEquals(titled.map { it["title"].asString }, rows(browse(home), ::title).filterNotNull())

        // Each card's texts must contain the served title at the same index, so both the count and
        // the order of the "new" items must match.
        val newWorkouts = feed.first { it["name"].asString == "new" }.getAsJsonArray("items").map { it.asJsonObject["title"].asString }
        val cards = newWorkouts(home)
        assertEquals(newWorkouts.size, cards.adapter!!.itemCount)
        rows(cards) { allTexts(it.itemView) }.forEachIndexed { i, card -> assertTrue(newWorkouts[i] in card) }

        // The tapped card is index 1; the started intent must target the detail activity and
        // carry, as the parcelable "workout_class", a WorkoutClass whose id equals that item's
        // itemId.
        cards.scrollToPosition(1)
        idle()
        cards.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = nextStarted()!!
        assertEquals(WorkoutDetailv2Activity::class.java.name, detail.component?.className)
        assertEquals(feed.first { it["name"].asString == "new" }.getAsJsonArray("items")[1].asJsonObject["itemId"].asString,
            detail.getParcelableExtra<WorkoutClass>("workout_class")?.id)
    }

    @Test
    fun aNewUsersHomeShowsTheWallWhoseOpenWorkoutsOpenTheirDetailWhileALockedCardOpensTheGate() {
        // Unlike the member tests this uses signUp, and the served feed's first entry is read as
        // the wall, with a title, subtitle and items.
        val user = signUp()
        val served = served("v4/user/home", user.secret!!)
        val wall = served.getAsJsonArray("feed")[0].asJsonObject
        val open = wall.getAsJsonArray("items").map { it.asJsonObject["title"].asString }
        val home = open(HomeActivity::class.java, launch()!!)
        // Forgets the intents started while Home opened, so the later nextStarted checks see only
        // what the taps start.
        shadowOf(app as android.app.Application).clearNextStartedActivities()

        // Below the carousel, the wall's header and then its open workouts.
        val shown = rows(browse(home)) { allTexts(it.itemView) }
        // Row 0 is the carousel, so row 1 must hold exactly the wall's title and subtitle, and row
        // 2 at least every open workout title.
        assertEquals(listOf(wall["title"].asString, wall["subtitle"].asString), shown[1])
        assertTrue(shown[2].containsAll(open))

        // A card the wall leaves locked opens the gate with the served modal, and no detail.
        val locked = served.getAsJsonArray("feed").map { it.asJsonObject }.first { it["name"].asString == "new" }
            .getAsJsonArray("items").indexOfFirst { it.asJsonObject["title"].asString !in open }
        val cards = newWorkouts(home)
        cards.scrollToPosition(locked)
        idle()
        cards.findViewHolderForAdapterPosition(locked)!!.itemView.performClick()
        idle()
        // A locked tap starts nothing; the gate is looked up by its class name as fragment tag,
        // and its texts must be the modal's title, subtitle and cta in that order.
        assertNull(nextStarted())
        val gate = home.supportFragmentManager.findFragmentByTag(WallGatedDialog::class.java.name) as WallGatedDialog
        val modal = served.getAsJsonObject("wall").getAsJsonObject("modal")
        assertEquals(listOf("title", "subtitle", "cta").map { modal[it].asString }, texts(gate.requireView()))
        gate.dismiss()

        // An open workout opens its detail.
        browse(home).scrollToPosition(2)
        idle()
        // tap finds, inside row 2, the view showing open[1] and clicks it; the detail's
        // WorkoutClass id must equal that wall item's itemId.
        tap(browse(home).findViewHolderForAdapterPosition(2)!!.itemView, open[1])
        val detail = nextStarted()!!
        assertEquals(WorkoutDetailv2Activity::class.java.name, detail.component?.className)
        assertEquals(wall.getAsJsonArray("items")[1].asJsonObject["itemId"].asString, detail.getParcelableExtra<WorkoutClass>("workout_class")?.id)
    }

    @Test
    fun seeAllOfTheProgramsSectionOpensTheAllProgramsList() {
        val user = signUpMember()
        val home = open(HomeActivity::class.java, launch()!!)
        val list = browse(home)
        // Position of the "Programs" title row; its home_title_nudge view is the see-all control
        // clicked below.
        val section = rows(list, ::title).indexOf("Programs")
        list.scrollToPosition(section)
        idle()
        list.findViewHolderForAdapterPosition(section)!!.itemView.findViewById<View>(R.id.home_title_nudge).performClick()

        val intent = nextStarted()!!
        // The started intent carries ALL_PROGRAMS under EmptyActivity.TYPE; opened, that screen
        // must show the all_programs string as its toolbar title.
        assertEquals(EmptyActivity.TYPE_SCREEN.ALL_PROGRAMS, intent.getSerializableExtra(EmptyActivity.TYPE))
        val programs = served("v1/user/programs", user.secret!!).getAsJsonArray("feed")
            .flatMap { it.asJsonObject.getAsJsonArray("items") }.map { it.asJsonObject["title"].asString }
        val screen = open(EmptyActivity::class.java, intent)
        assertEquals(screen.getString(R.string.all_programs), screen.findViewById<TextView>(R.id.toolbar_title).text)
        // Expected titles are every item of every programs section, flattened in order; the
        // screen's texts, filtered to just those titles, must match them in the same order, so
        // other text on the cards is ignored.
        assertEquals(programs, rows(browse(screen)) { allTexts(it.itemView) }.flatten().filter { it in programs })
    }

    @Test
    fun aFailedFeedRequestOffersARetry() {
        signUp()
        // The launch intent is taken while the backend still runs; stopping it afterwards makes
        // Home's feed request fail.
        val intent = launch()!!
        backend.stop()
        val home = open(HomeActivity::class.java, intent)
        idle()

        // No feed rows are bound, and the window must show both the server-error and the retry
        // strings.
        assertEquals(0, browse(home).adapter!!.itemCount)
        val shown = allTexts(home.window.decorView)
        assertTrue(home.getString(R.string.error_server_error) in shown && home.getString(R.string.retry) in shown)
        // A new server is started and stored back in backend, so later code using that field has a
        // running server.
        backend = BackendServer.start()
    }
}
