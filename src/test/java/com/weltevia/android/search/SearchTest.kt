/*
 * Tests searching end to end against the backend. It covers a keyword sent from the keyboard,
 * recent searches kept between screens, quick find's two pages of choices, and a CTA content list
 * of named workouts. Each test signs up first. Before each test, Room's background queries are
 * made to run on the calling thread, so stored recent searches are there once the looper is idle.
 * The click helper lays a list out fully before looking for a row by its text, because rows that
 * are not bound have no views to find.
 */
package com.weltevia.android.search

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.ActionType
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.features.quickfind.QuickFindActivity
import com.weltevia.android.features.search.v2.SearchActivityV2
import com.weltevia.android.features.search.v2.results.SearchResultsActivityV2
import com.weltevia.android.legacy_core.R
import com.weltevia.android.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class SearchTest : AppTest() {

    /** Recent searches come from a Room query that runs on the architecture components' background executor. */
    @Before
    fun inLine() = runArchTasksInLine()

    private fun RecyclerView.click(text: String) {
        layOutAll()
        // The double-bang fails the test when no text view under the list shows the text.
        find(this, text)!!.performClick()
        idle()
    }

    /** The search screen as Home's search bar opens it, with a keyword typed and sent from the keyboard. */
    private fun search(keywords: String): SearchActivityV2 {
        val screen = open(SearchActivityV2::class.java, Intent(app, SearchActivityV2::class.java))
        // Fires the editor action that the keyboard's search key sends, which is what starts the
        // search on this screen.
        screen.findViewById<EditText>(R.id.search_view).apply { setText(keywords); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        idle()
        return screen
    }

    @Test
    fun keywordShowsItsTwoWorkoutsAndIsKeptAmongRecentSearches() {
        signUp()
        val screen = search("yoga")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.recyclerview_results).visibility)
        // take(4) keeps only the first section: its header, its two matching workouts and the next
        // section's header. Results further down therefore don't affect the check.
        assertEquals(listOf("Workouts", "Sunrise Yoga Flow", "Power Vinyasa", "Categories"),
            screen.findViewById<RecyclerView>(R.id.recyclerview_results).texts(R.id.title).take(4))

        // A new search screen reads the term back from the stored recent searches, before the trending ones.
        val again = open(SearchActivityV2::class.java, Intent(app, SearchActivityV2::class.java))
        val recent = again.findViewById<RecyclerView>(R.id.recyclerview_recent_search)
        // Headers appear in this order, so the recent searches come before the trending ones.
        assertEquals(listOf("Recent", "Trending"), recent.texts(R.id.header))
        assertEquals("yoga", recent.texts(R.id.text_search).first())
    }

    @Test
    fun keywordMatchingNothingShowsTheEmptyState() {
        signUp()
        val screen = search("zumba")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layout_empty_result).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.recyclerview_results).visibility)
    }

    @Test
    fun quickFindThroughTwoPagesShowsTheWorkoutsMatchingBothChoices() {
        signUp()
        val screen = open(QuickFindActivity::class.java, startedByCta(CtaAction(ActionType.QUICKFIND)))
        val pages = screen.findViewById<RecyclerView>(R.id.recycler_view)
        pages.click("16 to 30 min")
        // The second page opens collapsed behind its "show more" button.
        pages.layOutAll()
        // Position 1 is the second page. Its show more button has to be pressed before its choices
        // are laid out and can be found by text.
        pages.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.button_show_more).performClick()
        pages.click("Video")
        screen.findViewById<View>(R.id.apply_button).performClick()
        idle()

        // Compared as a set, because the order of these results is not part of what the test
        // checks.
        assertEquals(setOf("Sunrise Yoga Flow", "Full Body Strength", "20-Minute HIIT Ride"),
            screen.findViewById<RecyclerView>(R.id.recycler_view).texts(R.id.text_name).toSet())
    }

    @Test
    fun contentListShowsTheWorkoutsItsCtaNamesInOrderAndClosesOnOneTheServerLacks() {
        signUp()
        val list = open(SearchResultsActivityV2::class.java,
            startedByCta(CtaAction(ActionType.CONTENT_LIST, contentType = "workouts", ids = "w-easy-5k,w-sunrise-flow")))
        assertEquals("Workouts", list.findViewById<TextView>(R.id.search_title).text.toString())
        val results = list.findViewById<RecyclerView>(R.id.recyclerview_results).apply { layOutAll() }
        // The filter keeps only the two named titles. Their order must follow the ids in the CTA,
        // with the 5K first.
        assertEquals(listOf("Easy Outdoor 5K", "Sunrise Yoga Flow"), allTexts(results).filter { it == "Easy Outdoor 5K" || it == "Sunrise Yoga Flow" })

        // An id the server has no workout for makes the results screen finish as soon as it opens.
        assertTrue(open(SearchResultsActivityV2::class.java, SearchResultsActivityV2.instance(app, "workouts", "w-none")).isFinishing)
    }
}
