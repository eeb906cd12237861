/*
 * Connects two RecyclerViews to WorkoutHistoryViewModel: a seven-column calendar grid and a
 * vertical list of history cards. Scrolling the list sends the day of its top row to the view
 * model. Tapping a calendar day asks the view model for that day's list position and jumps there.
 * Three Rx streams feed the screen: history cards with an optional diff, calendar items with a
 * view mode, and calendar items after a scroll. Each stream is tied to the activity's disposables,
 * and showCalendar cuts the full day list down to the rows the current mode needs.
 */
package com.weltevia.android.features.profile.workoutHistory

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.WorkoutCard
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.utils.autoDispose
import com.weltevia.android.features.calendar.CalendarItem
import com.weltevia.android.features.calendar.CalendarItemListener
import com.weltevia.android.features.calendar.DayItem
import com.weltevia.android.features.calendar.WelteviaCalendarItemsAdapter
import com.weltevia.android.legacy_core.R
import org.joda.time.DateTime
import org.koin.android.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * The workout history: a calendar of two weeks, or of the month, around the selected day, over
 * the list of days with their workouts. Scrolling the list selects its day in the calendar and
 * loads older months; tapping a day scrolls the list to it.
 */
class WorkoutHistoryActivity : ParentActivity(), OnMiniCardClickListener, CalendarItemListener {

    companion object {
        @JvmStatic
        fun launchIntent(startActivity: Activity): Intent = Intent(startActivity, WorkoutHistoryActivity::class.java)
    }

    /**
     * Koin resolves this lazily, on first use, from coreViewmodelModule.
     */
    private val viewModel: WorkoutHistoryViewModel by viewModel()
    private lateinit var calendarAdapter: WelteviaCalendarItemsAdapter
    private lateinit var historyAdapter: WorkoutHistoryCardsAdapter
    private lateinit var historyLayout: LinearLayoutManager
    /**
     * Holds the day of the list's top row that was last sent to the view model. It is null until
     * the first scroll, so the first scroll always selects a day.
     */
    private var shownDate: DateTime? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workout_history)
        findViewById<TextView>(R.id.title_toolbar).text = getString(R.string.workout_history)
        findViewById<View>(R.id.back_toolbar).setOnClickListener { finish() }

        calendarAdapter = WelteviaCalendarItemsAdapter(appConfig, listener = this)
        findViewById<RecyclerView>(R.id.calendar).apply {
            // Seven columns make each row exactly one week, and the index / 7 row arithmetic in
            // showCalendar depends on that.
            layoutManager = GridLayoutManager(context, 7)
            adapter = calendarAdapter
            // With no item animator, the full redraw after each calendar change is not animated.
            itemAnimator = null
        }
        findViewById<TextView>(R.id.calendar_mode).setOnClickListener { viewModel.switchViewMode() }

        historyAdapter = WorkoutHistoryCardsAdapter(this)
        historyLayout = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.history).apply {
            layoutManager = historyLayout
            adapter = historyAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The day at the top of the list is the one selected in the calendar
                    val date = historyAdapter.getDateFromItem(historyLayout.findFirstVisibleItemPosition()) ?: return
                    // Days are compared at start of day, so scrolling between two cards of the
                    // same day sends nothing. More history is requested only while the view model
                    // reports that more exists.
                    if (shownDate?.withTimeAtStartOfDay() != date.withTimeAtStartOfDay()) {
                        shownDate = date
                        viewModel.selectDate(date)
                        if (viewModel.hasMoreItem) viewModel.shouldLoadMore(date)
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Tracking happens once the list settles, not on every scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        viewModel.trackWorkoutCardScroll(historyLayout.findFirstVisibleItemPosition())
                    }
                }
            })
        }

        viewModel.observeWorkoutHistoryCards()
            .subscribe({
                // The items are set before the diff is dispatched, so the adapter already holds
                // the new list when the notifications arrive. If no diff is given, the whole list
                // redraws.
                historyAdapter.setItems(it.first)
                it.second?.dispatchUpdatesTo(historyAdapter) ?: historyAdapter.notifyDataSetChanged()
            }, { Timber.e(it) })
            .autoDispose(disposables)

        viewModel.observeCalendarItems()
            .subscribe({
                // Index 0 holds the days and index 2 holds the view mode; index 1 is not read
                // here.
                @Suppress("UNCHECKED_CAST")
                showCalendar(it[0] as List<CalendarItem>, it[2] as WorkoutHistoryViewModel.ViewMode)
            }, { Timber.e(it) })
            .autoDispose(disposables)

        // This stream carries only days, so the view model's current mode is used.
        viewModel.observeCalendarItemsAfterScroll()
            .subscribe({ showCalendar(it, viewModel.viewMode) }, { Timber.e(it) })
            .autoDispose(disposables)
    }

    /**
     * Shows the weekday labels and the week rows of the selected day: the two weeks ending with
     * its week, or every week of its month.
     */
    private fun showCalendar(days: List<CalendarItem>, viewMode: WorkoutHistoryViewModel.ViewMode) {
        // If no day is selected, the last item is used. An empty list, or a non-day item in that
        // spot, leaves the calendar unchanged.
        val selected = days.indexOfFirst { it is DayItem && it.isSelected }.takeIf { it >= 0 } ?: days.lastIndex
        val day = days.getOrNull(selected) as? DayItem ?: return
        val (firstRow, lastRow) = when (viewMode) {
            // A row is index / 7. For example, a selection at 20 is row 2, so rows 1 to 2 are
            // shown (items 7 to 20). A selection at 3 gives rows -1 to 0, which is clamped to one
            // week.
            WorkoutHistoryViewModel.ViewMode.WEEKS -> (selected / 7 - 1) to (selected / 7)
            // Shows every row that touches the selected day's month. For example, month days at 10
            // to 40 give rows 1 to 5, which is items 7 to 41.
            WorkoutHistoryViewModel.ViewMode.MONTHS ->
                days.indexOfFirst { it is DayItem && it.year == day.year && it.month == day.month } / 7 to
                        days.indexOfLast { it is DayItem && it.year == day.year && it.month == day.month } / 7
        }
        val shown = days.subList(maxOf(firstRow, 0) * 7, minOf((lastRow + 1) * 7, days.size))
        // The weekday labels are prepended on every redraw, so they always head the grid.
        calendarAdapter.setItems(viewModel.getWeekdayLabels() + shown)
        calendarAdapter.notifyDataSetChanged()
        findViewById<TextView>(R.id.calendar_mode).text = getString(
            if (viewMode == WorkoutHistoryViewModel.ViewMode.WEEKS) R.string.show_month else R.string.show_weeks)
    }

    override fun onItemSelected(item: CalendarItem, position: Int) {
        if (item !is DayItem) return
        viewModel.selectItem(item)
        // A null position means there is no card to scroll to. Offset 0 puts the card at the top
        // of the list.
        viewModel.highlightWorkoutHistoryCard(item.year, item.month, item.day)?.let {
            historyLayout.scrollToPositionWithOffset(it, 0)
        }
    }

    override fun onWorkoutClicked(card: WorkoutCard) {
        // A card without an action opens nothing.
        card.action?.let { startActivity(intentFactory.getWorkoutDetailIntent(this, it.workoutId)) }
    }

    override fun onStartWorkoutClicked() {
        // Opens home with the page extra set to browse.
        startActivity(intentFactory.newHomeIntent().putExtra("page", "browse"))
    }
}
