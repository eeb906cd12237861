/*
 * Loads a user's workout history from the API in date windows, merges every page into one sorted
 * cache, and presents it two ways: as calendar day items marked with highlights and workout
 * counts, and as a flat card list of date bars, workout cards and placeholders. The first load
 * fetches the latest month and then chains one older four-month page; later pages start from
 * shouldLoadMore as scrolling nears the loaded start date. Both views are pushed through
 * BehaviorSubjects, and observers receive each list paired with a DiffUtil result against the
 * previous one. Selection, view-mode and highlight changes re-emit onto those same subjects, and
 * isloadingMore keeps fetches from overlapping.
 */
package com.weltevia.android.features.profile.workoutHistory

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil

import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.DateBar
import com.weltevia.android.core.data.model.Highlight
import com.weltevia.android.core.data.model.NewDayCard
import com.weltevia.android.core.data.model.NoWorkout
import com.weltevia.android.core.data.model.WorkoutCard
import com.weltevia.android.core.data.model.WorkoutHistory
import com.weltevia.android.core.data.model.WorkoutHistoryItemsDiffer
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core_ui.utils.autoDispose
import com.weltevia.android.core_ui.utils.getDaysAgo
import com.weltevia.android.features.calendar.WelteviaCalendar
import com.weltevia.android.features.calendar.CalendarItem
import com.weltevia.android.features.calendar.CalendarItemDiffer
import com.weltevia.android.features.calendar.DayItem
import com.weltevia.android.features.calendar.Month
import com.weltevia.android.features.calendar.WeekdayLabel
import com.weltevia.android.features.calendar.copy
import com.segment.analytics.Properties

import io.reactivex.BackpressureStrategy
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import timber.log.Timber

class WorkoutHistoryViewModel(
        private val apiService: ApiService,
        private val userRepo: UserRepository,
        private val analyticsProvider: AnalyticsProvider
) : ViewModel() {
    // Constants
    private val timeFormat = DateTimeFormat.forPattern("MM/dd/yyyy")

    /**
     * The next request covers currentStartDate to currentLastDate; it starts at one month back
     * through the start of tomorrow, and each later page moves the window further back.
     */
    private var currentStartDate: DateTime = DateTime.now().minusMonths(1).withTimeAtStartOfDay()
    private var currentLastDate: DateTime = DateTime.now().plusDays(1).withTimeAtStartOfDay()
    /**
     * Set when a fetch is subscribed and cleared on success or error; while it is set, loadMore
     * returns an empty disposable without fetching.
     */
    private var isloadingMore = false

    /**
     * Both highlights are overwritten from every successful response in getHistoryCards.
     */
    private var selectedHighlight: Highlight? = null
    private var todayHighlight: Highlight? = null

    private val welteviaCalendar: WelteviaCalendar
    /**
     * Holds every fetched page, re-sorted oldest first after each add; addAll keeps any dates that
     * repeat across pages.
     */
    private val historyCachedList = mutableListOf<WorkoutHistory>()
    private val historyCardsSource = BehaviorSubject.create<List<Any>>() // can be DateBar, NewDayCard, NoWorkout or WorkoutCard
    private val itemsSource = BehaviorSubject.create<List<CalendarItem>>()
    /**
     * Pages requested by shouldLoadMore are emitted here, without the diffing applied to
     * itemsSource.
     */
    private val itemsSourceAfterScroll = BehaviorSubject.create<List<CalendarItem>>()
    var viewMode: ViewMode = ViewMode.WEEKS
        private set

    /**
     * Set by setViewMode, carried into the next calendar emission and then reset in
     * observeCalendarItems.
     */
    private var wasViewModeSwitched = false

    private var selectedDate: DateTime = DateTime.now()

    private val disposables = CompositeDisposable()
    /**
     * Turns false once an older page comes back empty, which stops the first load from chaining
     * further pages.
     */
    var hasMoreItem: Boolean = true;
    enum class ViewMode {
        WEEKS,
        MONTHS
    }

    init {
        val welteviaUser = userRepo.user ?: throw IllegalArgumentException("No weltevia user exists")
        val today = DateTime.now()
        // A null creation date falls back to one month ago, so the calendar still spans at least a
        // month.
        val userCreated = welteviaUser.created?.let { DateTime.parse(it) } ?: DateTime.now().minusMonths(1)

        // The calendar runs from account creation to today; a null calendar is rejected just like
        // a missing user.
        welteviaCalendar = WelteviaCalendar.createWeekBased(
                userCreated.year, userCreated.monthOfYear, userCreated.dayOfMonth,
                today.year, today.monthOfYear, today.dayOfMonth
        ) ?: throw IllegalArgumentException("No weltevia user exists")

        analyticsProvider.screen("history")
        // The initial load is tied to disposables, which onCleared clears.
        loadMore(true, false).autoDispose(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * The highlights are stored as a side effect before the history list is passed on; work runs
     * on the io scheduler, and results arrive on the main thread where the subjects are updated.
     */
    private fun getHistoryCards(startDate: DateTime, endDate: DateTime): Single<List<WorkoutHistory>> =
            apiService.getWorkoutHistory(startDate, endDate)
                    .map { response ->
                        selectedHighlight = response.selectedHighlight
                        todayHighlight = response.todayHighlight
                        return@map response.history
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Counts emitted cards (date bars, placeholders and workout cards), not history entries.
     */
    fun getHistoryCardsCacheSize() : Int = historyCardsSource.value?.size ?: 0


    /**
     * With firstTime the current window is fetched as is; otherwise the window first shifts back,
     * e.g. start Mar 10 becomes last Mar 10 and start Nov 11 (minus four months, plus one day).
     */
    fun loadMore(firstTime: Boolean, afterScroll: Boolean, onStart: (() -> Unit)? = null, onFinish: ((Int?) -> Unit)? = null): Disposable {
        if (isloadingMore) return Disposables.empty()
        if (!firstTime) {
            currentLastDate = currentStartDate.withTimeAtStartOfDay()
            currentStartDate = currentLastDate.minusMonths(if (firstTime) 1 else 4).plusDays(1).withTimeAtStartOfDay()
        }
        return getHistoryCards(currentStartDate, currentLastDate)
                .doOnSubscribe {
                    isloadingMore = true
                    onStart?.invoke()
                }
                .doOnSuccess {
                    isloadingMore = false
                    // doOnSuccess runs before the subscriber emits the new cards, so this count is
                    // the previous list's size plus one.
                    onFinish?.invoke(if(!it.isNullOrEmpty()) getHistoryCardsCacheSize() + 1 else null )

                }
                .doOnError {
                    isloadingMore = false
                    onFinish?.invoke(null)
                }
                .subscribe({ history ->
                    if (!history.isNullOrEmpty()) {
                        historyCachedList.addAll(history)
                        if (historyCachedList.size > 1) {
                            historyCachedList.sortBy { it.date.millis }
                        }
                        // Day items are mutated in place and the returned list is ignored; a day
                        // with no entry gets nbWorkouts 0 but keeps any earlier highlight.
                        highlightDayItems(welteviaCalendar.days, historyCachedList)
                    } else if (!firstTime) {
                        // An empty older page marks the end of history; nothing shown here sets
                        // hasMoreItem back to true.
                        hasMoreItem = false
                    }

                    if (firstTime && hasMoreItem) {
                        // isloadingMore was already reset in doOnSuccess, so this chained
                        // older-page request is not blocked.
                        loadMore(false, false).autoDispose(disposables)
                    }
                    // Scroll-triggered pages go to the separate subject, so the diffed calendar
                    // stream is updated only for other loads.
                    if (!afterScroll) {
                        itemsSource.onNext(getCurrentList())
                    } else {
                        itemsSourceAfterScroll.onNext(getCurrentList())
                    }
                    // The card list is rebuilt from the whole cache on every successful page.
                    historyCardsSource.onNext(historyListToCards(historyCachedList))

                }, {
                    // On failure the window stays shifted, so the next loadMore call requests the
                    // range before the one that failed.
                    Timber.e("Non-fatal error happened in WorkoutHistoryViewModel.getHistoryCards() " +
                            "extra: ${bundleOf("startDate" to currentStartDate, "lastDate" to currentLastDate)}")
                    Timber.e(it)
                })
    }

    fun observeWorkoutHistoryCards() = historyCardsSource.toFlowable(BackpressureStrategy.LATEST)
            .compose {
                // scan pairs each list with its diff against the previous list; skip(1) drops the
                // empty seed, so the first real list is diffed against an empty one.
                it.scan(Pair<List<Any>, DiffUtil.DiffResult?>(emptyList(), null)) { old, new ->
                    val result = DiffUtil.calculateDiff(WorkoutHistoryItemsDiffer(
                            old.first, new
                    ), false)
                    return@scan new to result
                }
                        .skip(1)
            }

    fun getWeekdayLabels(): List<WeekdayLabel> = welteviaCalendar.weekdays.map { WeekdayLabel(it.symbol) }

    fun observeCalendarItems() =
            itemsSource.toFlowable(BackpressureStrategy.LATEST)
                    .compose {
                        it.scan(Pair<List<CalendarItem>, DiffUtil.DiffResult?>(emptyList(), null)) { old, new ->
                            val result = DiffUtil.calculateDiff(CalendarItemDiffer(
                                    old.first, new
                            ), false)
                            return@scan new to result
                        }
                                .skip(1)
                    }
            .map {
                        // Each emission is a snapshot of list, diff, viewMode, selectedDate and
                        // the switch flag taken at that moment.
                        arrayOf(it.first, it.second, viewMode, selectedDate, wasViewModeSwitched)
                    }
                    .doOnNext {
                        // Resetting here means a view-mode switch is reported in only one
                        // emission.
                        wasViewModeSwitched = false
                    }

    fun observeCalendarItemsAfterScroll() = itemsSourceAfterScroll.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Highlights a Workout Day card for the given day and returns the index (in the list) for this day card
     * if the day exists in the list.
     */
    fun highlightWorkoutHistoryCard(year: Int, month: Int, day: Int): Int? {
        var returnIndex: Int? = null

        // copy() gives new DateBar and WorkoutCard objects, so setting isHighlighted below leaves
        // the previously emitted list's objects as they were for the diff.
        historyCardsSource.value?.map {
                    when (it) {
                        is DateBar -> it.copy()
                        is WorkoutCard -> it.copy()
                        else -> it
                    }
                }?.let {
                    it.forEachIndexed { i, workoutCard ->
                        when (workoutCard) {
                            is DateBar -> {
                                if (workoutCard.dateTime.year == year &&
                                        workoutCard.dateTime.monthOfYear == month &&
                                        workoutCard.dateTime.dayOfMonth == day) {
                                    workoutCard.isHighlighted = true
                                    returnIndex = i
                                } else {
                                    workoutCard.isHighlighted = false
                                }
                            }
                            else -> { /* Do nothing */
                            }
                        }
                    }
                    // The list is re-emitted even when no DateBar matched, in which case null is
                    // returned.
                    historyCardsSource.onNext(it)
                }

        return returnIndex
    }

    fun selectDate(date: DateTime) {
        // getCurrentList already applies the old selectedDate; the loop then reselects only
        // top-level day items, and selectedDate changes only if one matches the given date.
        val items = getCurrentList().copy()
        items.forEach {
            if (it is DayItem) {
                val selected = if (date.year == it.year && date.monthOfYear == it.month && date.dayOfMonth == it.day) {
                    selectedDate = date

                    // select
                    true
                } else {
                    // un-select
                    false
                }

                it.isSelected = selected
            }
        }

        itemsSource.onNext(items)
    }

    fun selectItem(item: DayItem) {
        selectDate(item.dateTime)
    }

    fun switchViewMode() {
        when(viewMode) {
            ViewMode.WEEKS -> setViewMode(ViewMode.MONTHS)
            ViewMode.MONTHS -> setViewMode(ViewMode.WEEKS)
        }
    }

    fun setViewMode(viewMode: ViewMode) {
        // Switching is ignored when the current list has 14 or fewer items or the mode is
        // unchanged.
        if(this.viewMode != viewMode && getCurrentList().size > 14) {
            this.viewMode = viewMode
            wasViewModeSwitched = true
            itemsSource.onNext(getCurrentList())
        }
    }

    fun trackWorkoutCardScroll(position: Int) {
        // A DateBar forwards to the next position, so the card under the header is reported; other
        // card types are not tracked, and getOrNull ends the recursion at the list's end.
        historyCardsSource.value?.getOrNull(position)?.also {
            when (it) {
                is DateBar -> trackWorkoutCardScroll(position + 1)
                is WorkoutCard -> analyticsProvider.track("history-pastWorkouts-scroll",
                        Properties().putValue("position", position).putValue("days-ago", getDaysAgo(it.dateTime)))
                is NoWorkout -> analyticsProvider.track("history-pastWorkouts-scroll",
                        Properties().putValue("position", position).putValue("days-ago", getDaysAgo(it.dateTime)))
            }
        }
    }

    private fun highlightDayItems(days: List<CalendarItem>, workoutHistory: List<WorkoutHistory>): List<CalendarItem> {
        // Build a hashtable for the workout history for faster access when looking for the specific workout history for a given day
        val workoutHistoryMap = mutableMapOf<String, WorkoutHistory>()
        // Keys are day strings, so matching ignores time of day; because the list is sorted
        // ascending, the latest entry for a day wins.
        workoutHistory.forEach { workoutHistoryMap["${it.date.toString(DateTimeFormat.forPattern("MM/dd/yyyy"))}"] = it }

        days.forEach {
            if (it is DayItem) {

                val wh = workoutHistoryMap["${it.dateTime.toString(DateTimeFormat.forPattern("MM/dd/yyyy"))}"]
                if (wh != null) {
                    it.highlight = wh.highlight
                    it.nbWorkouts = wh.cards.size
                } else {
                    it.nbWorkouts = 0
                }
            }
        }

        return days
    }

    private fun selectDayItem(days: List<CalendarItem>, currentDate: DateTime): List<CalendarItem> {
        days.forEach {
            // Month items hold their own day items, so selection recurses into them.
            if (it is Month) {
                // Month items hold their own day items
                selectDayItem(it.days, currentDate)
            } else if (it is DayItem) {
                it.isSelected =
                        (it.year == currentDate.year && it.month == currentDate.monthOfYear && it.day == currentDate.dayOfMonth)
            }
        }

        return days
    }

    /**
     * Selection is reapplied to the calendar days every time the current list is built.
     */
    private fun getCurrentList() = selectDayItem(welteviaCalendar.days.copy(), selectedDate)

    private fun historyListToCards(historys: List<WorkoutHistory>): List<Any> {
        // The card list runs to the later of now and the newest workout date.
        val latestWorkoutDate = historys.maxByOrNull { it.date.millis }?.date
        val now = DateTime.now()
        val finalDate = when {
            latestWorkoutDate != null && latestWorkoutDate.millis > now.millis -> latestWorkoutDate
            else -> now
        }
        var tmpWorkoutHistoryList = mutableListOf<WorkoutHistory>()

        // Days are stepped from the first (oldest) entry's time of day, with an empty entry for
        // any missing day; e.g. first entry Mar 1 10:00 and now Mar 3 09:00 gives Mar 1 and Mar 2
        // only, since Mar 3 10:00 is not before now.
        historys.firstOrNull()?.date?.let {
            var currentDate = DateTime(it)

            val workoutHistoryMap = mutableMapOf<String, WorkoutHistory>()
            historys.forEach { wh -> workoutHistoryMap[wh.date.toString(timeFormat)] = wh }

            while (currentDate.millis < finalDate.millis) {
                val existingWorkoutHistory = workoutHistoryMap[currentDate.toString(timeFormat)]

                if (existingWorkoutHistory != null) {
                    tmpWorkoutHistoryList.add(existingWorkoutHistory)
                } else {
                    tmpWorkoutHistoryList.add(WorkoutHistory(currentDate, null, listOf()))
                }
                currentDate = currentDate.plusDays(1)
            }
        }

        // Reversed so the newest day comes first.
        tmpWorkoutHistoryList = tmpWorkoutHistoryList.asReversed()

        // Number the WorkoutCard cards in list order
        var cardCounter = 0
        // Positions count across all days in newest-first order and are written onto the cached
        // card objects.
        tmpWorkoutHistoryList.flatMap { it.cards }.forEach { it.cardPosition = cardCounter++ }

        // Build the composite list = DateBar, WorkoutCard, NoWorkout...
        val compositeHistoryCards = mutableListOf<Any>()
        tmpWorkoutHistoryList.forEach { wh ->
            compositeHistoryCards.add(DateBar(wh.date))

            when {
                // This branch must come before the empty-cards branch, so today with no cards gets
                // a NewDayCard instead of NoWorkout.
                wh.date.year == now.year && wh.date.monthOfYear == now.monthOfYear
                        && wh.date.dayOfMonth == now.dayOfMonth && wh.cards.isEmpty() -> {
                    // today card
                    compositeHistoryCards.add(NewDayCard(wh.date))
                }
                wh.cards.isEmpty() -> compositeHistoryCards.add(NoWorkout(wh.date))
                else -> {
                    // Populate WorkoutCard
                    wh.cards.forEach { card ->
                        card.dateTime = wh.date
                    }

                    compositeHistoryCards.addAll(wh.cards)
                }
            }
        }

        return compositeHistoryCards
    }

    fun shouldLoadMore(dateTime: DateTime): Boolean {

        // A load starts once the given date is within two months after the loaded start, e.g.
        // start Nov 11 and date Jan 5 (minus two months is Nov 5); true is returned even if
        // loadMore returns early because a fetch is running.
        return if (dateTime.minusMonths(2).isBefore(currentStartDate)) {
            loadMore(false, true).autoDispose(disposables)
            true
        } else {
            false
        }

    }

}
