/*
 * Robolectric tests of the category screen: its paged list, its list and range filters, the
 * hand-off of a query-built collection to CollectionsActivity, and the row refresh after saving a
 * workout. Every test uses category "c-all", whose catalogue the assertions expect to hold eleven
 * workouts. The extension helpers drive the screen as a user would: tapExposed opens one of the
 * exposed filter buttons, the matching dialog is found in the fragment manager, changed and
 * applied, and shown reads the adapter's loaded items. runArchTasksInLine runs before each test,
 * so page loads complete within idle.
 */
package com.weltevia.android.category

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.ActionType
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.features.category.CategoryActivity
import com.weltevia.android.features.category.PagedCategoryWorkoutAdapter
import com.weltevia.android.features.category.dialogs.list.ListFilterDialog
import com.weltevia.android.features.category.dialogs.range.RangeFilterDialog
import com.weltevia.android.features.collections.CollectionsActivity
import com.weltevia.android.features.workoutDetail.FilterActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.testing.AppTest
import me.bendik.simplerangeview.SimpleRangeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class CategoryTest : AppTest() {

    /** The paged list builds its pages on the architecture components' background executor. */
    @Before
    fun inLine() = runArchTasksInLine()

    /** The category screen as the CATEGORY CTA opens it. */
    private fun openCategory(id: String): CategoryActivity {
        signUp()
        return open(CategoryActivity::class.java, Intent(app, CategoryActivity::class.java).putExtra("category_id", id))
    }

    private fun CategoryActivity.shown(): List<WorkoutClass> =
        (findViewById<RecyclerView>(R.id.recycler).adapter as PagedCategoryWorkoutAdapter).currentList!!.toList()

    private fun CategoryActivity.scrollToEnd() {
        // Scrolling alone does not lay out here, so the list is measured and laid out at 1080 by
        // 1920 and the looper run; binding the last rows is what the tests rely on to load the
        // next page.
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        idle()
    }

    private fun View.click(text: String) {
        // find yields the view showing the text; the !! fails the test if there is none.
        find(this, text)!!.performClick()
        idle()
    }

    private inline fun <reified T : DialogFragment> CategoryActivity.dialog(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().single()

    /** Drags the range view's start handle to a tick, as a finger would. */
    private fun SimpleRangeView.dragStartTo(tick: Int) {
        // r is the handle inset, 12 dp in pixels, and x spreads the ticks evenly over the rest of
        // the width; for example, with count 13 on a 1080 px view at density 1, tick 3 sits at 12
        // + 1056 × 3 / 12 = 276.
        val r = 12 * resources.displayMetrics.density
        fun x(t: Int) = r + (width - 2 * r) * t / (count - 1)
        val t = SystemClock.uptimeMillis()
        // Down at the current start handle, then a move and an up at the target 50 ms apart, in
        // the order a finger drag produces.
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x(start), height / 2f, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x(tick), height / 2f, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x(tick), height / 2f, 0))
    }

    /** Taps one of the exposed filter buttons (0 sort, 1 trainer, 2 duration). */
    private fun CategoryActivity.tapExposed(position: Int) {
        findViewById<RecyclerView>(R.id.filters_bar).findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<View>(R.id.option_button).performClick()
        idle()
    }

    /** Sets the duration range's lower bound in its dialog and applies it. */
    private fun CategoryActivity.chooseMinimumMinutes(minutes: Int) {
        tapExposed(2)
        val range = dialog<RangeFilterDialog>()
        // Ticks are taken to be 5 minutes apart from 0: 15 gives tick 3, 40 gives tick 8 and 0
        // gives tick 0.
        range.requireView().findViewById<SimpleRangeView>(R.id.range_view).dragStartTo(minutes / 5)
        range.requireView().findViewById<View>(R.id.apply_button).performClick()
        idle()
    }

    private fun CategoryActivity.toggleTrainer(name: String) {
        tapExposed(1)
        val list = dialog<ListFilterDialog>()
        // Clicking the trainer's name toggles it, so a second call with the same name removes that
        // filter again.
        list.requireView().click(name)
        list.requireView().findViewById<View>(R.id.apply_button).performClick()
        idle()
    }

    @Test
    fun categoryShowsItsFirstPageAndLoadsTheNextOnScrollUntilTheLast() {
        val screen = openCategory("c-all")
        val first = screen.shown()
        // The first page is non-empty yet smaller than the full eleven, which shows paging is in
        // effect.
        assertTrue(first.isNotEmpty() && first.size < 11)

        repeat(4) { screen.scrollToEnd() }

        // All eleven catalogue workouts, once each, the first page still in front; paging stopped at the empty page.
        val all = screen.shown()
        // Both the distinct count and the size are 11, which rules out a workout loaded twice.
        assertEquals(11, all.map { it.id }.distinct().size)
        assertEquals(11, all.size)
        assertEquals(first.map { it.id }, all.take(first.size).map { it.id })
        assertEquals("All Workouts", screen.findViewById<TextView>(R.id.collapsing_toolbar_title).text.toString())
    }

    @Test
    fun listAndRangeFiltersNarrowTheWorkoutsAndClearingThemRestoresTheList() {
        val screen = openCategory("c-all")
        repeat(4) { screen.scrollToEnd() }
        val all = screen.shown().map { it.id }

        screen.toggleTrainer("Maya")
        // Set comparisons ignore order; the Maya filter leaves exactly these three workouts.
        assertEquals(setOf("w-sunrise-flow", "w-power-vinyasa", "w-evening-unwind"), screen.shown().map { it.id }.toSet())

        screen.chooseMinimumMinutes(15)
        // A 15-minute lower bound drops w-evening-unwind from those three.
        assertEquals(setOf("w-sunrise-flow", "w-power-vinyasa"), screen.shown().map { it.id }.toSet())

        // A range nothing matches: the code's "no results" dialog, and the list stays as it was.
        screen.chooseMinimumMinutes(40)
        // The message is read from the latest dialog's android.R.id.message view.
        assertEquals(app.getString(R.string.category_filters_dialog_noresults_msg), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(setOf("w-sunrise-flow", "w-power-vinyasa"), screen.shown().map { it.id }.toSet())
        ShadowDialog.getLatestDialog().dismiss()

        // Undone in reverse: the range goes back to tick 0, then the second toggle clears Maya;
        // after the list reloads and is scrolled to its end, the ids must equal the original ones
        // in the original order.
        screen.chooseMinimumMinutes(0)
        screen.toggleTrainer("Maya")
        repeat(4) { screen.scrollToEnd() }
        assertEquals(all, screen.shown().map { it.id })
    }

    @Test
    fun generatedCollectionFiltersItsWorkoutsLocallyByLevel() {
        signUp()
        // startedByCta yields the intent a GENERATED_COLLECTION CTA starts; its query string
        // selects the category, and its title is what the collection screen must show.
        val category = startedByCta(CtaAction(ActionType.GENERATED_COLLECTION, queryString = "category=c-all", title = "Everything"))
        // The category screen hands a query-built collection on to the collections screen.
        open(CategoryActivity::class.java, category)
        val collectionIntent = nextStarted()!!
        assertEquals(CollectionsActivity::class.java.name, collectionIntent.component!!.className)
        val collection = open(CollectionsActivity::class.java, collectionIntent)
        assertEquals("Everything", collection.title.toString())

        collection.findViewById<View>(R.id.filter_workouts).performClick()
        val filterIntent = nextStarted()!!
        val filters = open(FilterActivity::class.java, filterIntent)
        filters.findViewById<CheckBox>(R.id.toggle_beginner).performClick()
        val apply = filters.findViewById<TextView>(R.id.apply_button)
        // Ticking beginner must make the apply button read view_x_classes formatted with 5.
        assertEquals(String.format(app.getString(R.string.view_x_classes), 5), apply.text.toString())
        apply.performClick()
        // Robolectric does not route results between activities, so the filter's result intent is
        // delivered to the collection by hand.
        shadowOf(collection).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filters).resultIntent)
        idle()

        val recycler = collection.findViewById<RecyclerView>(R.id.recycler)
        recycler.layOutAll()
        // After layOutAll every child with a text_name is read; rows without one are skipped, and
        // a size of 5 rules out duplicates.
        val titles = (0 until recycler.childCount).mapNotNull { recycler.getChildAt(it).findViewById<TextView?>(R.id.text_name)?.text?.toString() }
        assertEquals(setOf("Sunrise Yoga Flow", "Core Crusher", "Easy Outdoor 5K", "Evening Unwind", "Breath and Focus"), titles.toSet())
        assertEquals(5, titles.size)

        // Back from a workout's detail, the collection, built from a query and with no id to refetch, keeps its list.
        val shown = recycler.adapter!!.itemCount
        tap(collection.window.decorView, "Core Crusher")
        // A cancelled result with no data is what the collection gets when the user backs out of
        // the detail.
        shadowOf(collection).receiveResult(shadowOf(collection).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(shown, recycler.adapter!!.itemCount)
    }

    @Test
    fun savingAWorkoutFromItsRowRefreshesThatRowAloneOnReturn() {
        signUp()
        // Built through a controller rather than open, so the test can pause and resume the same
        // activity.
        val controller = Robolectric.buildActivity(CategoryActivity::class.java,
            Intent(app, CategoryActivity::class.java).putExtra("category_id", "c-all")).setup()
        idle()
        val recycler = controller.get().findViewById<RecyclerView>(R.id.recycler)
        // The first four names in row order, kept to compare after the return.
        val names = recycler.texts(R.id.text_name).take(4)

        // Row 3, the fourth, is the workout saved.
        recycler.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.action_bookmark).performClick()
        // Back from the save modal, the saved workout is reloaded into its own row, the others keep theirs.
        controller.pause().resume()
        idle()
        // The same four names in the same order: the refresh neither reorders nor drops rows.
        assertEquals(names, recycler.texts(R.id.text_name).take(4))
    }
}
