/*
 * Shows a deep-dive screen for one stat card: a bar graph with a matching value list per week or
 * per month, an all-time total, or a no-data prompt. onCreate reads the card, builds the view
 * model, wires the tabs and both lists, then loads content. generateDataSet sorts the returned
 * days, groups them into week and month DataSets, sums them, and picks a tab through updateData.
 * The view model's tab stream then sets which views are visible and which list both adapters show.
 * Scrolling the value list moves the selection and the graph to the same index, because both
 * adapters hold the same list.
 */
package com.weltevia.android.features.profile.deepdive

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.DataSet
import com.weltevia.android.core.data.model.DayData
import com.weltevia.android.core.data.model.StatCard
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.utils.autoDispose
import com.weltevia.android.core_ui.utils.getActionBarHeight
import com.weltevia.android.core_ui.utils.getHeightScreen
import com.weltevia.android.core_ui.utils.prettifyCount
import com.weltevia.android.features.quickfind.QuickFindActivity
import com.weltevia.android.legacy_core.R
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_graph_activity.*
import org.joda.time.Interval
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import timber.log.Timber
import java.util.Collections
import java.util.Comparator

class ActivityGraphActivity : ParentActivity() {

    companion object {

        /**
         * Key for the card both in the launch intent extras and in the saved instance state.
         */
        private const val STAT_CARD = "stat_card"

        @JvmStatic
        fun launchIntent(startActivity: Activity, card: StatCard): Intent {
            return Intent(startActivity, ActivityGraphActivity::class.java).apply {
                putExtra(STAT_CARD, card)
            }
        }
    }

    /**
     * Null until onCreate reads it. If it stays null the activity finishes at once.
     */
    private var statCard: StatCard? = null

    private lateinit var viewModel: ActivityGraphViewModel

    private lateinit var graphAdapter: GraphItemAdapter
    private lateinit var dataAdapter: WeekItemAdapter
    /**
     * Set only by generateDataSet when there is at least one day. Reading weeks or months before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var weeks: ArrayList<DataSet>
    private lateinit var months: ArrayList<DataSet>

    /**
     * Digits used to format values, taken from the loaded response. It stays 0 when the response
     * gives none.
     */
    private var decimalPlaces = 0
    /**
     * Mirrors the selected tab position: 0 weeks, 1 months, 2 all time. 3 means no data and is set
     * only by generateDataSet.
     */
    var currentTab = 0
    /**
     * Sum of every day's value, shown on the all-time tab.
     */
    private var allTime: Double = 0.0
    /**
     * Largest month and week totals, passed to the graph adapter as its max value. generateDataSet
     * raises them to 1.0 when they are still 0.
     */
    private var monthMax = 0.0
    private var weekMax = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_graph_activity)

        // Saved state wins over the launch intent, so a recreated activity keeps the same card.
        statCard = savedInstanceState?.getParcelable(STAT_CARD) ?: intent?.getParcelableExtra(STAT_CARD)

        statCard?.let { statCard ->
            viewModel = ViewModelProvider(this, ActivityGraphVMFactory(
                apiService, analyticsProvider, statCard)
            ).get(ActivityGraphViewModel::class.java)

            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            title_toolbar.text = viewModel.title

            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Position checks stop a repeated callback for the tab already shown from
                    // switching the tab again.
                    if (tab != null && currentTab != tab.position) {
                        currentTab = tab.position
                        updateData()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            })

            // Must run before content loads, because the tab handlers below call into graphAdapter
            // and dataAdapter, which are created there.
            setLogicScrollBinding()

            viewModel.loadContent()
                    .subscribe({ deepDiveData ->
                        deepDiveData.decimalPlaces?.let {
                            decimalPlaces = it
                        }

                        // With an icon, the toolbar shows the response title or the view model's
                        // title, and Picasso loads the icon into the all-time view.
                        deepDiveData.allTimeIcon?.let { icon ->
                            (title_toolbar as TextView).text = deepDiveData.title ?: viewModel.title

                            Picasso.get()
                                    .load(icon)
                                    .into(all_time_icon)
                        }

                        // If both an icon and a title are present, the title runs later and
                        // sets the toolbar text again.
                        deepDiveData.title?.let { title ->
                            (title_toolbar as TextView).text = title
                            // The lowercased title also serves as the caption under the all-time
                            // value.
                            all_time_text.text = title.toLowerCase()
                        }

                        // Without days, generateDataSet is not called, so no tab is chosen and the
                        // progress view stays visible.
                        deepDiveData.days?.let {
                            generateDataSet(it)
                        }
                    }, {
                        // Load failures are only logged. The screen stays in its loading state.
                        Timber.e("Non-fatal error happened in ActivityGraph.loadQuickFind()")
                        Timber.e(it)
                    })
                    .autoDispose(disposables)

            viewModel.observeTabSwitch()
                    .subscribe({ tabs ->
                        when (tabs) {
                            // Week view: hides the all-time block, feeds the week list and its max
                            // to both adapters, and scrolls both lists to the last entry, which is
                            // the current week.
                            Tabs.WEEKS -> {
                                all_time_layout.visibility = View.GONE
                                data.visibility = View.VISIBLE
                                graph_profile.visibility = View.VISIBLE

                                graphAdapter.setMaxValue(weekMax)

                                dataAdapter.setItems(weeks, decimalPlaces)
                                graphAdapter.setItems(weeks)

                                graph_profile.scrollToPosition(weeks.size - 1)
                                data.scrollToPosition(weeks.size - 1)
                            }
                            Tabs.ALL_TIME -> {
                                // Formats the all-time total with the response's decimal places,
                                // and hides the no-data prompt that the EMPTY case shows.
                                all_time_value.text = prettifyCount(allTime.toFloat(), decimalPlaces)

                                all_time_layout.visibility = View.VISIBLE
                                data.visibility = View.GONE
                                graph_profile.visibility = View.GONE

                                all_time_value.visibility = View.VISIBLE
                                all_time_text.visibility = View.VISIBLE

                                all_time_no_data_button.visibility = View.GONE
                                all_time_no_data_title.visibility = View.GONE
                                all_time_no_data_subtitle.visibility = View.GONE
                            }
                            Tabs.MONTHS -> {
                                all_time_layout.visibility = View.GONE
                                data.visibility = View.VISIBLE
                                graph_profile.visibility = View.VISIBLE
                                graphAdapter.setMaxValue(monthMax)

                                dataAdapter.setItems(months, decimalPlaces)
                                graphAdapter.setItems(months)

                                // The value list scroll is posted to the view's queue, so it runs
                                // after the current work on the main thread.
                                graph_profile.scrollToPosition(months.size - 1)

                                data.post {
                                    data.scrollToPosition(months.size - 1)
                                }
                            }
                            // No-data view: keeps the all-time block but swaps its value for the
                            // prompt and button that lead to QuickFind.
                            Tabs.EMPTY -> {
                                all_time_layout.visibility = View.VISIBLE

                                all_time_value.visibility = View.GONE
                                all_time_text.visibility = View.GONE

                                all_time_no_data_button.visibility = View.VISIBLE
                                all_time_no_data_title.visibility = View.VISIBLE
                                all_time_no_data_subtitle.visibility = View.VISIBLE

                                data.visibility = View.GONE
                                graph_profile.visibility = View.GONE
                            }
                            else -> Unit
                        }
                        // Gives the subscriber lambda an explicit Unit result after the when.
                        Unit
                    }, {
                        Timber.e("Non-fatal error happened in ActivityGraph.observeTabSwitch()")
                        Timber.e(it)
                    })
                    .autoDispose(disposables)

        } ?: run {
            // Returning here skips the rest of onCreate, including the no-data button listener.
            finish()
            return
        }

        all_time_no_data_button.setOnClickListener {
            goFind()
        }
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)

        // Stores the card so onCreate can restore it before falling back to the intent.
        outState.putParcelable(STAT_CARD, statCard)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow acts as back.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Opens QuickFind and closes this screen, so back does not return here.
     */
    private fun goFind() {
        val intent: Intent = Intent(this, QuickFindActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun generateDataSet(data: List<DayData>) {
        // Sorts ascending by date so that data[0] is the earliest day. Days with equal dates
        // compare as 0.
        Collections.sort(data, Comparator<DayData> { o1: DayData, o2: DayData ->
            o1.date.compareTo(o2.date)
        })

        val format = DateTimeFormat.forPattern("MMM d")
        // Labels of periods from earlier years use these formats, which add the year. Labels from
        // the current year use the shorter ones.
        val formatShort = DateTimeFormat.forPattern("MMM d ''YY")

        val formatMonth = DateTimeFormat.forPattern("MMMM")
        val formatMonthShort = DateTimeFormat.forPattern("MMMM YYYY")

        if (data.isNotEmpty()) {
            val today: LocalDate = LocalDate()
            val thisYear = today.year
            val thisMonth = today.monthOfYear
            val thisWeek = today.weekOfWeekyear

            // Weeks run Sunday to Sunday. For an earliest day on a Wednesday, withMinimumValue
            // gives that week's Monday and minusDays(1) gives the Sunday before, which starts the
            // first bucket.
            var firstWeekDate = data[0].date.dayOfWeek().withMinimumValue().minusDays(1).withTimeAtStartOfDay()
            var firstMonthDate = data[0].date.withTimeAtStartOfDay()

            weeks = arrayListOf()
            months = arrayListOf()

            // When the earliest day falls in the current week of this year, that week is added and
            // the cursor moves on before the loop below.
            if (thisWeek == firstMonthDate.weekOfWeekyear && thisYear == firstMonthDate.year) {
                weeks.add(DataSet(firstWeekDate.withTimeAtStartOfDay(), firstWeekDate
                        .plusWeeks(1).withTimeAtStartOfDay(),
                        "${if (firstWeekDate.year().get() < thisYear)
                            formatShort.print(firstWeekDate)
                        else
                            format.print(firstWeekDate)} - ${if (firstWeekDate.year().get() < thisYear)
                            formatShort.print(firstWeekDate.plusDays(6))
                        else
                            format.print(firstWeekDate.plusDays(6))}"))

                firstWeekDate = firstWeekDate.plusWeeks(1)
            }

            // Adds one week per step while its start is in the past. Each bucket is [start, start
            // + 1 week), and its label runs from the start to the start plus 6 days, the Saturday.
            while (firstWeekDate.isBeforeNow) {
                weeks.add(DataSet(firstWeekDate.withTimeAtStartOfDay(), firstWeekDate
                        .plusWeeks(1).withTimeAtStartOfDay(),
                        "${if (firstWeekDate.year().get() < thisYear)
                            formatShort.print(firstWeekDate)
                        else
                            format.print(firstWeekDate)} - ${if (firstWeekDate.year().get() < thisYear)
                            formatShort.print(firstWeekDate.plusDays(6))
                        else
                            format.print(firstWeekDate.plusDays(6))}"))

                firstWeekDate = firstWeekDate.plusWeeks(1)
            }

            // Also keeps going while the cursor is in the current month and year, so the current
            // month is always included. Each bucket runs from the 1st at midnight to midnight
            // after the month's last day.
            while (firstMonthDate.isBeforeNow || (thisMonth == firstMonthDate.monthOfYear && thisYear == firstMonthDate.year)) {
                months.add(DataSet(firstMonthDate.dayOfMonth().withMinimumValue().withTimeAtStartOfDay(),
                        firstMonthDate.dayOfMonth().withMaximumValue().plusDays(1).withTimeAtStartOfDay(),
                        "${if (firstMonthDate.year().get() < thisYear)
                            formatMonthShort.print(firstMonthDate)
                        else
                            formatMonth.print(firstMonthDate)}"))

                firstMonthDate = firstMonthDate.plusMonths(1)
            }

            data.forEach { dayData ->
                weeks.forEach dataSet@{ n ->
                    if (dayData.date.isBefore(n.dateEnd) && !dayData.date.isBefore(n.dateStart)) {
                        n.value += dayData.value

                        // Totals only grow, so the running max ends as the largest final total.
                        if (n.value > weekMax) {
                            weekMax = n.value
                        }
                    }
                }

                months.forEach dataSet@{ n ->
                    if (Interval(n.dateStart, n.dateEnd).contains(dayData.date)) {
                        n.value += dayData.value

                        if (n.value > monthMax) {
                            monthMax = n.value
                        }
                    }
                }

                allTime += dayData.value
            }

            // A period set with no values still gets a non-zero max for the graph.
            if (monthMax == 0.0)
                monthMax = 1.0
            if (weekMax == 0.0)
                weekMax = 1.0

            // With three months, index 1 becomes the last period, and index 2 becomes the current
            // period and the initial selection.
            if (months.size > 1) months[months.size - 2].isLastPeriod = true
            if (months.size > 0) {
                months[months.size - 1].isThisPeriod = true
                months[months.size - 1].selected = true
            }

            if (weeks.size > 1) weeks[weeks.size - 2].isLastPeriod = true
            if (weeks.size > 0) {
                weeks[weeks.size - 1].isThisPeriod = true
                weeks[weeks.size - 1].selected = true
            }

            // The tabs are shown only once there is data to switch between.
            tabs.visibility = View.VISIBLE
        } else {
            // No days at all leads to the EMPTY state through updateData below.
            currentTab = 3
        }

        progress.visibility = View.GONE
        updateData()
    }

    /**
     * Maps the tab position to the view model's Tabs value. Any other position does nothing.
     */
    private fun updateData() {
        when (currentTab) {
            0 -> viewModel.switchTab(Tabs.WEEKS)
            1 -> viewModel.switchTab(Tabs.MONTHS)
            2 -> viewModel.switchTab(Tabs.ALL_TIME)
            3 -> viewModel.switchTab(Tabs.EMPTY)
        }
    }

    /**
     * Binding for scrolling two lists - for day-week-month value and for graph.
     */
    private fun setLogicScrollBinding() {
        val dataHeight = resources.getDimensionPixelSize(R.dimen.data_height)
        // Height left for the value list: the screen height minus the graph bar, two action bars
        // and the status bar.
        val listHeight = getHeightScreen(this) -
                (resources.getDimensionPixelSize(R.dimen.graph_bar_height)) -
                (getActionBarHeight(this) * 2) -
                (resources.getDimensionPixelSize(R.dimen.status_bar_height))
        // Number of whole data rows that fit. For a listHeight of 1200 px and rows of 100 px this
        // gives 12.
        var itemsCount: Int = listHeight / dataHeight

        dataAdapter = WeekItemAdapter()
        graphAdapter = GraphItemAdapter()

        // Indexes of the previously selected week and month, captured by the scroll listener so
        // the old item can be deselected.
        var prevWeekSelected = 0
        var prevMonthSelected = 0

        data.apply {
            // Bottom padding is itemsCount rows tall, 1200 px in the example above.
            setPadding(0, 0, 0, dataHeight * itemsCount)
            adapter = dataAdapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The last visible position is treated as the selected period on the current
                    // tab.
                    val minPositionTop = (data.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                    when (currentTab) {
                        0 -> if (minPositionTop != prevWeekSelected) {
                            // Selection changes are posted, then both adapters refresh, so the
                            // graph and the list show the same selected index.
                            data.post {
                                weeks[minPositionTop].selected = true
                                weeks[prevWeekSelected].selected = false
                                graphAdapter.notifyDataSetChanged()
                                dataAdapter.notifyDataSetChanged()
                                prevWeekSelected = minPositionTop
                            }
                        }
                        1 -> {
                            if (minPositionTop != prevMonthSelected) {
                                data.post {
                                    months[minPositionTop].selected = true
                                    months[prevMonthSelected].selected = false
                                    graphAdapter.notifyDataSetChanged()
                                    dataAdapter.notifyDataSetChanged()
                                    prevMonthSelected = minPositionTop
                                }
                            }
                        }
                        else -> Unit
                    }

                    // Keeps the graph at the same index as the value list on every scroll step, on
                    // all tabs.
                    graph_profile.post {
                        graph_profile.scrollToPosition(minPositionTop)
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // When scrolling stops, the list settles on the last visible item. -1 means
                    // nothing is visible, so nothing happens.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val minPositionTop = (data.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                        if (minPositionTop > -1) {
                            data.post {
                                data.scrollToPosition(minPositionTop)

                                // Reports the distance from the newest period. With 10 items and
                                // position 7 this sends 2, and the newest period sends 0.
                                viewModel.trackDataScrolling(dataAdapter.itemCount - 1 - minPositionTop)
                            }
                        }
                    }
                }
            })
        }

        graph_profile.apply {
            // The graph gets only its adapter here. Its scrolling follows the value list.
            adapter = graphAdapter
        }
    }

}
