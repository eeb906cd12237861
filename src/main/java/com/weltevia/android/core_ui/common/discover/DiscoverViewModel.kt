/*
 * Turns a home, programs, collections or nutrition response into a flat list of display items and
 * reports screen, tap and experiment analytics for it. The constructor's dataSource picks the
 * endpoint and the event names. A load signal starts with one emission and passes only while
 * offline mode is false. The response is flattened by toDisplayList, which also fills the wall
 * modal and experiment fields, and the first result logs a screen view.
 * observeDisplayItemListChanges then diffs each new list against the previous one, caches it, and
 * delivers both on the main thread.
 */
package com.weltevia.android.core_ui.common.discover

import android.content.Intent

import androidx.recyclerview.widget.DiffUtil

import com.weltevia.android.AppConfig
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.managers.ExperimentService
import com.weltevia.android.core.data.model.ActionType
import com.weltevia.android.core.data.model.Home
import com.weltevia.android.core.data.model.HomeExperiment
import com.weltevia.android.core.data.model.HomeFeed
import com.weltevia.android.core.data.model.HomeItem
import com.weltevia.android.core.data.model.HomeTitle
import com.weltevia.android.core.data.model.HomeView
import com.weltevia.android.core.data.model.HomeWallModal
import com.weltevia.android.core.data.model.WalledGardenHeader
import com.weltevia.android.core.data.model.toExperiment
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core.util.notEmpty
import com.weltevia.android.module.BrowserModuleNavigator.DataSource
import com.segment.analytics.Properties

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.HashMap

import timber.log.Timber

/**
 * dataSource decides the endpoint, the screen and tap event names, and which screen properties are
 * sent. It defaults to HOME.
 */
class DiscoverViewModel(
    private val apiService: ApiService,
    private val analyticsProvider: AnalyticsProvider,
    private val experimentService: ExperimentService,
    private val appConfig: AppConfig,
    private val dataSource: DataSource = DataSource.HOME
) {
    /**
     * Disposed all at once by clean().
     */
    private val disposables = CompositeDisposable()

    /**
     * Each emission starts a fresh fetch through displayItemSource. The Boolean value itself is
     * ignored.
     */
    private val dataLoadSubject = PublishSubject.create<Boolean>()
    private val homeItemClickSubject = PublishSubject.create<HomeView>()
    /**
     * A BehaviorSubject, so the load filter can read the latest value synchronously and new
     * observers of observeOfflineMode get the current state.
     */
    private val offlineModeSubject: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()
    /**
     * Cleared at the start of every toDisplayList run. It is set again only when the response has
     * a low or high wall with a modal.
     */
    var wallModal: HomeWallModal? = null
    /**
     * Unlike wallModal, this is never cleared, so it keeps the last "wallLow" or "wallHigh" seen.
     */
    var wallModalType: String? = null
    /**
     * Holds the list last delivered to observers. It seeds the diff for a new subscription and
     * lets logEventsOnResume log again without a fetch.
     */
    private var cachedList: List<HomeItem>? = null
    /**
     * Taken from the first response that carries experiments and kept after that. Later responses
     * never replace it.
     */
    var discoverExperiments: List<HomeExperiment>? = null

    /**
     * Keeps logScreen to one screen view per resume cycle. logEventsOnResume resets it.
     */
    private var hasLoggedScreen = false

    /**
     * startWith(true) makes each subscription load once right away. The filter reads offline mode
     * when the signal arrives: before any setOfflineMode call the value is null, and null == false
     * fails, so that load is dropped. Because flatMap is used, overlapping loads can each emit.
     */
    private val displayItemSource: Flowable<List<HomeItem>> = dataLoadSubject
            .startWith(true)
            .toFlowable(BackpressureStrategy.BUFFER)
            .filter { offlineModeSubject.value == false }
            .flatMap {
                // The endpoint picked here lines up with the event names in screenViewedEvent and
                // getItemTapEvent.
                when (dataSource) {
                    DataSource.HOME -> getHomeSource().toFlowable()
                    DataSource.PROGRAMS -> getProgramsSource().toFlowable()
                    DataSource.COLLECTIONS -> getCollectionsSource().toFlowable()
                    DataSource.NUTRITION -> getNutritionSource().toFlowable()
                }
            }

    /**
     * Runs the request on the io scheduler and flattens the Home response into display items.
     */
    private fun getHomeSource() =
        apiService.getHomeFeedV3()
            .subscribeOn(Schedulers.io())
            .map {
                // logScreen runs here on the io thread, which is why it shares a lock with
                // logEventsOnResume.
                toDisplayList(analyticsProvider, it).also {
                    logScreen(it)
                }
            }

    /**
     * Same pipeline as getHomeSource, but against the programs endpoint.
     */
    private fun getProgramsSource() =
        apiService.getTrainingPrograms()
            .subscribeOn(Schedulers.io())
            .map {
                toDisplayList(analyticsProvider, it).also {
                    logScreen(it)
                }
            }

    /**
     * Same pipeline as getHomeSource, but against the collections endpoint.
     */
    private fun getCollectionsSource() =
        apiService.getCollections()
            .subscribeOn(Schedulers.io())
            .map {
                toDisplayList(analyticsProvider, it).also {
                    logScreen(it)
                }
            }

    /**
     * Same pipeline as getHomeSource, but against the nutrition endpoint.
     */
    private fun getNutritionSource() =
        apiService.getNutrition()
            .subscribeOn(Schedulers.io())
            .map {
                toDisplayList(analyticsProvider, it).also {
                    logScreen(it)
                }
            }

    /**
     * scan pairs each new list with a DiffUtil result computed against the previous list, starting
     * from cachedList. A resubscription therefore diffs against what was last delivered, not
     * against an empty list. Moves are not detected, so reordered items show up as removals plus
     * insertions. The cast is valid only because the single pair with a null diff is skipped.
     */
    fun observeDisplayItemListChanges(): Flowable<Pair<List<HomeItem>, DiffUtil.DiffResult>> =
        displayItemSource
            .subscribeOn(Schedulers.io())
            .compose { upstream ->
                // The seed pair is skipped, so every emitted pair carries a diff result
                @Suppress("UNCHECKED_CAST")
                upstream.scan(
                    Pair<List<HomeItem>, DiffUtil.DiffResult?>(cachedList ?: listOf(), null),
                    BiFunction<Pair<List<HomeItem>, DiffUtil.DiffResult?>, List<HomeItem>, Pair<List<HomeItem>, DiffUtil.DiffResult?>> { oldPair, newList ->
                        Pair(newList, DiffUtil.calculateDiff(DiscoverDiffCallback(oldPair.first, newList), false))
                    }
                ).skip(1) as Flowable<Pair<List<HomeItem>, DiffUtil.DiffResult>>
            }
            .map { it.also { cachedList = it.first } }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * With LATEST backpressure, a slow consumer sees only the most recent click.
     */
    fun observeItemClick(): Flowable<HomeView> =
        homeItemClickSubject.toFlowable(BackpressureStrategy.LATEST)

    fun observeOfflineMode(): Flowable<Boolean> =
        offlineModeSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * The tap is logged before it is emitted, so logging happens whether or not anyone observes
     * clicks.
     */
    fun onItemClick(item: HomeView) {
        logClickItem(item)
        homeItemClickSubject.onNext(item)
    }

    /**
     * Setting false does not reload by itself. Only later signals pass the load filter.
     */
    fun setOfflineMode(isOffline: Boolean) {
        offlineModeSubject.onNext(isOffline)
    }

    /**
     * Returns the same Intent it was given. Extras are added only when the item's action sets
     * showsBackgroundOnLoad; otherwise the intent comes back untouched.
     */
    fun addDataIntent(item: HomeView, intent: Intent): Intent {
        // Add background info
        item.action?.let { action ->
            if (action.showsBackgroundOnLoad == true) {
                item.background?.let { background ->
                    if (notEmpty(background.color)) {
                        intent.putExtra("bgColor", background.color)
                    }
                    if (notEmpty(background.image)) {
                        intent.putExtra("bgImage", background.image)
                    }
                }
                // The title is added even when the item has no background.
                if (notEmpty(item.title)) {
                    intent.putExtra("title", item.title)
                }
            }
        }

        return intent
    }

    /**
     * The getter never reads the backing field, so the value always follows dataSource and the
     * initializer is never returned.
     */
    private var screenViewedEvent = "NOTDEFINED"
        get() = when (dataSource) {
            DataSource.HOME -> "browse"
            DataSource.PROGRAMS -> "all-programs"
            DataSource.COLLECTIONS -> "all-collections"
            DataSource.NUTRITION -> "nutrition"
        }

    /**
     * Nutrition's "article-view" is what makes logClickItem send a screen call instead of a track
     * call.
     */
    private fun getItemTapEvent() =
        when (dataSource) {
            DataSource.HOME -> "feed"
            DataSource.PROGRAMS -> "all-programs-tap"
            DataSource.COLLECTIONS -> "all-collections-tap"
            DataSource.NUTRITION -> "article-view"
        }

    /**
     * Logs a fresh screen view from the cached list without fetching. If no list has loaded yet,
     * nothing is logged here and the next load logs instead.
     */
    @Synchronized
    fun logEventsOnResume() {
        hasLoggedScreen = false
        cachedList?.let { logScreen(it) }
    }

    fun clean() {
        disposables.dispose()
    }

    /**
     * Runs once per hasLoggedScreen cycle. It sets playSource first, then sends one screen event
     * with properties that depend on dataSource.
     */
    @Synchronized
    private fun logScreen(items: List<HomeItem>) {
        if (!hasLoggedScreen) {
            analyticsProvider.playSource = screenViewedEvent

            val properties = Properties().apply {
                when(dataSource) {
                    DataSource.PROGRAMS -> {
                        // Reports the name of the first HomeFeed, not its title. For example,
                        // [HomeTitle, HomeFeed(name "a"), HomeFeed(name "b")] gives "a".
                        val firstCategory = items.firstOrNull { item -> item is HomeFeed }
                        if (firstCategory != null) {
                            (firstCategory as HomeFeed).name?.let {
                                putValue("firstSectionName", it)
                            }
                        }
                    }
                    DataSource.COLLECTIONS -> {
                        val firstCategory = items.firstOrNull { item -> item is HomeFeed }
                        if (firstCategory != null) {
                            (firstCategory as HomeFeed).name?.let {
                                putValue("firstSectionName", it)
                            }
                        }
                    }
                    else -> null
                }
            }

            if (screenViewedEvent == "home"
                    || screenViewedEvent == "browse") {
                // Recommendation items are added to the list one by one as HomeView entries, so
                // their viewType is checked directly.
                val hasRecommendations = items.filterIsInstance<HomeView>()
                        .any { homeView -> homeView.viewType == "workoutRecommendationsCta" }
                properties.putValue("has-recommendations", hasRecommendations)

                // Collects non-empty HomeFeed titles in list order. contentToString renders them
                // as, for example, "[Popular, New]".
                val sections = mutableListOf<String>()
                items.forEach { item ->
                    if (item is HomeFeed) {
                        if (item.title.isNullOrEmpty()) return@forEach
                        sections.add(item.title!!)
                    }
                }
                properties.putValue("browse-carousel-name", sections.toTypedArray().contentToString())
            }

            analyticsProvider.screen(screenViewedEvent, properties)

            // Experiment exposure is sent again with every screen view that gets logged.
            logDiscoverExperiments()

            // Set only after every event is sent.
            hasLoggedScreen = true
        }
    }

    /**
     * Items without a loggingContext produce no event. Otherwise the properties are the item's
     * loggingContext plus contentType, where WORKOUT_RECOMMENDATION is reported as
     * "recommended-workouts" and any other type is reported as itself.
     */
    private fun logClickItem(item: HomeView) {
        if (getItemTapEvent() == "article-view") {
            if (item.loggingContext == null) return

            analyticsProvider.screen(getItemTapEvent(), Properties().apply {
                putAll(item.loggingContext)
                item.action?.let {
                    when (it.type) {
                        ActionType.WORKOUT_RECOMMENDATION -> put("contentType", "recommended-workouts")
                        else -> put("contentType", it.type)
                    }
                }
            })
        } else {
            if (item.loggingContext == null) return

            analyticsProvider.track(getItemTapEvent(), Properties().apply {
                putAll(item.loggingContext)
                item.action?.let {
                    when (it.type) {
                        ActionType.WORKOUT_RECOMMENDATION -> put("contentType", "recommended-workouts")
                        else -> put("contentType", it.type)
                    }
                }
            })

        }
    }

    /**
     * Logs each experiment on its own with viewType "home", whatever the dataSource. A null or
     * empty list logs nothing.
     */
    private fun logDiscoverExperiments() {
        discoverExperiments?.let { experiments ->
            if (experiments.isNotEmpty()) {
                Timber.d("Log DiscoverExperiment ${discoverExperiments?.size}")
                discoverExperiments?.forEach {
                    val experiment = it.toExperiment()
                    Timber.d("Log DiscoverExperiment $experiment")
                    HashMap<String, String>().apply {
                        put("viewType", "home")
                    }.also {
                        experimentService.logExposedExperiment(experiment, it)
                    }
                }
            }
        }
    }

    /**
     * Output order is featured article, notification bar, carousel, then feeds in response order.
     * Flags and parent fields are set directly on the response's own objects.
     */
    private fun toDisplayList(analyticsProvider: AnalyticsProvider, home: Home): List<HomeItem> =
        ArrayList<HomeItem>().apply {
            if (discoverExperiments == null && home.experiments != null) {
                discoverExperiments = home.experiments
            }

            home.featuredArticle?.let {
                // Overwrites whatever viewType the response gave the featured article.
                it.viewType = "nutrition_featured"
                add(it)
            }

            wallModal = null
            home.wall?.let { wall ->
                if (wall.type == WALL_GARDEN_DIALOG_LOW || wall.type == WALL_GARDEN_DIALOG_HIGH) {
                    wall.modal?.let { modal ->
                        wallModal = modal

                        wall.type?.let { type ->
                            wallModalType = if (type == WALL_GARDEN_DIALOG_LOW) "wallLow" else "wallHigh"
                        }
                    }
                }
            }

            // This view event is tracked on every conversion that includes a bar, with no
            // hasLoggedScreen guard. It expects the bar to have an action, since workoutId is read
            // through !!.
            home.notificationBar?.let {
                add(it)

                // Log the notification bar view
                val attributes = Properties().putValue("type", "reminder")

                analyticsProvider.track(
                    "notification-bar-view",
                    attributes.putValue("workout-id", it.action!!.workoutId)
                        .putValue("parentType", "reminder")
                        .putValue("parentName", "reminder")
                        .putValue("parentId", "reminder")
                )
            }

            // Zero slides adds nothing. Exactly one slide is added alone, marked in spotlight and
            // isAlone, without the carousel. A null slide list or two or more slides (for example
            // 3) adds the carousel itself, with every slide in spotlight.
            home.carousel?.let {
                val slidesSize = it.slides?.size
                if (slidesSize == null || slidesSize != 0) {
                    if (slidesSize == null || slidesSize != 1) {
                        // Differentiate between carousel and home collection items
                        it.slides?.forEach {
                            it.inSpotlight = true
                        }
                        add(it)
                    } else {
                        it.slides?.let {
                            it[0].inSpotlight = true
                            it[0].isAlone = true
                            add(it[0])
                        }
                    }
                }
            }

            // Each return@forEach acts as a continue. Feed types not matched below fall through to
            // the generic handling at the end.
            with(home.feed) {
                this?.forEach {
                    it?.let {
                        when (it.type) {
                            "verticalGrid" -> {
                                // Grid items get the feed's name as parentType, and its title as
                                // parentName when set. The feed is added as a single entry.
                                it.items?.forEach { item ->
                                    item.inHorizontalList = false
                                    item.parentType = it.name
                                    if (Strings.notEmpty(it.title))
                                        item.parentName = it.title
                                }
                                add(it)
                                return@forEach
                            }
                            "imageStacked" -> {
                                if (Strings.notEmpty(it.title))
                                    add(HomeTitle(it.title, it.nudge, it.loggingContext))
                                it.items?.forEach { item ->
                                    item.inHorizontalList = true
                                    item.parentType = it.name
                                }
                                // Pad an odd-sized stack with a hidden copy so the grid fills evenly
                                it.items?.let { items ->
                                    if (items.size % 2 == 1) {
                                        // copy() makes a separate object, so hiding it leaves the
                                        // visible first item alone. For example, 3 items become 4
                                        // with the fourth hidden. This assumes the items list is
                                        // mutable and changes the response's list in place.
                                        items[0].copy().let {
                                            it.hide = true
                                            it
                                        }.also {
                                            (items as MutableList<HomeView>).add(it)
                                        }
                                    }
                                }
                                add(it)
                                return@forEach
                            }
                            "walledWorkoutList" -> {
                                // Items are flagged only when the feed has a title. The header is
                                // added before the feed either way, even with an empty title.
                                if (Strings.notEmpty(it.title)) {
                                    it.items?.forEach { item ->
                                        item.inHorizontalList = false
                                        item.parentType = it.name
                                    }
                                }
                                add(WalledGardenHeader(it.title, it.subtitle, it.background))
                                add(it)
                                return@forEach
                            }
                            "workoutRecommendationsCta" -> {
                                // With the flag off, the feed is dropped entirely. Otherwise its
                                // items are added one by one, with no title or feed wrapper.
                                if (!appConfig.appFlags.FLAG_RECOMMENDATIONS) return@forEach
                                if (Strings.notEmpty(it.title))
                                    it.items?.forEach { item ->
                                        item.inHorizontalList = false
                                    }
                                it.items?.let {
                                    addAll(it)
                                }
                                return@forEach
                            }
                            "horizontalWorkouts", "horizontal" -> {
                                if (Strings.notEmpty(it.title))
                                    add(HomeTitle(it.title, it.nudge, it.loggingContext))
                                // The feed's loggingContext is merged into each item's, and feed
                                // keys overwrite item keys. An item whose loggingContext is null
                                // stays null.
                                it.items?.forEach { item ->
                                    it.loggingContext?.let { feedLoggingContext ->
                                        (item.loggingContext as MutableMap<String, String>?)?.putAll(feedLoggingContext)
                                    }
                                    item.inHorizontalList = true
                                    item.parentType = it.name
                                    if (Strings.notEmpty(it.title))
                                        item.parentName = it.title
                                }
                                add(it)
                                return@forEach
                            }
                        }
                        // Generic case: an optional title, then the feed's items flattened into
                        // the list with their parentType set. The feed object itself is not added.
                        if (Strings.notEmpty(it.title))
                            add(HomeTitle(it.title, it.nudge, it.loggingContext))
                        it.items?.forEach { item ->
                            item.parentType = it.name
                        }
                        it.items?.let { item ->
                            addAll(item)
                        }
                    }
                }
            }
        }

    /**
     * The wall type values that toDisplayList compares against the response.
     */
    companion object {
        private const val WALL_GARDEN_DIALOG_LOW = "low"
        private const val WALL_GARDEN_DIALOG_HIGH = "high"
    }
}
