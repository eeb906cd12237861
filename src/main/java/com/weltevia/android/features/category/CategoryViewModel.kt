/*
 * The view model runs a category screen. It fetches a badge header and the category's filter
 * definitions, and it drops list filter types that have no options. For layouts that are not
 * legacy, it builds a paged workout list whose query comes from the current filters. A filter
 * change is compared with the last accepted filters by query map; when the maps differ, it is
 * tracked in analytics and a new paged list is built. The first callback from the data source
 * decides whether the new list, a no-results dialog or a generic error is published. All Rx
 * subscriptions share one CompositeDisposable, and loadFilters must succeed first because it sets
 * both categoryId and categoryFilters.
 */
package com.weltevia.android.features.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.weltevia.android.AppConfig
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.BadgeCategory
import com.weltevia.android.core.data.model.CategoryFilters
import com.weltevia.android.core.data.model.CategoryV2
import com.weltevia.android.core.data.model.FilterCont
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.model.cloneFilters
import com.weltevia.android.core.data.model.hasOptionsChanged
import com.weltevia.android.core.data.repository.ClassRepository
import com.segment.analytics.Properties
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class CategoryViewModel(
        private val apiService: ApiService,
        private val analyticsProvider: AnalyticsProvider,
        private val classRepository: ClassRepository,
        private val appConfig: AppConfig
) : ViewModel() {

    /**
     * Values posted to errorDialog; only clearDialog posts CLEAN_DIALOG.
     */
    enum class DialogAction {
        CLEAN_DIALOG,
        SHOW_GENERIC_ERROR,
        SHOW_FILTERS_NO_RESULTS
    }

    private var categoryId: String? = null
    val filters = MutableLiveData<CategoryFilters>()
    /**
     * Gets a clone of the normalized server filters once per successful loadFilters, while filters
     * only gets a clone after a query returns workouts.
     */
    val initalFilters = MutableLiveData<CategoryFilters>()
    val categoryDetails = MutableLiveData<CategoryV2>()
    val categoryHeader = MutableLiveData<BadgeCategory>()
    val loading = MutableLiveData<Boolean>()

    private var categoryDataSourceFactory: CategoryWorkoutsDataSourceFactory? = null
    /**
     * Each filtered load that returns workouts posts a new inner LiveData, so observers have to
     * switch to the latest inner source.
     */
    var categoryPagesData: MutableLiveData<LiveData<PagedList<WorkoutClass>>> = MutableLiveData()
    val errorDialog = MutableLiveData<DialogAction>()
    /**
     * Holds the normalized server filters, then the last filters whose query returned workouts;
     * onFilterChange compares new filters against it.
     */
    private var categoryFilters: CategoryFilters? = null
    private val compositeDisposable = CompositeDisposable()

    fun clearDialog() {
        errorDialog.postValue(DialogAction.CLEAN_DIALOG)
    }


    fun listIsEmpty(): Boolean {
        // Null at either level, as before the first list is posted, counts as empty.
        return categoryPagesData.value?.value?.isEmpty() ?: true
    }

    fun retry() {
        // Does nothing until a load callback has stored a factory, or while that factory has no
        // current data source.
        categoryDataSourceFactory?.categoryDataSourceLiveData?.value?.retry()
    }

    fun loadNewHeader(categoryId: String) {
        this.categoryId = categoryId
        // Sends "v1" as the version argument for whitelabel builds and "v2" otherwise; setValue
        // requires that the result is delivered on the main thread.
        compositeDisposable.add(apiService.getBadgeForCategory(if (appConfig.isWhitelabel) "v1" else "v2", categoryId)
                .subscribe({
                    categoryHeader.setValue(it)
                }, {
                    // Header load errors are ignored
                })
        )
    }

    fun loadFilters(categoryId: String) {
        this.categoryId = categoryId

        loading.postValue(true)
        compositeDisposable.add(
                apiService.categoryFiltersV3(categoryId)
                        .subscribe({
                            // List filter types can come without any options - skipping them
                            val normalizedFilters = it.copy(filterTypes = it.filterTypes.mapNotNull {
                                // Only list types with zero options are dropped; other types such
                                // as ranges are kept even with an empty options list.
                                if (it.type == FilterCont.FILTER_TYPE_LIST && it.options.isEmpty()) {
                                    return@mapNotNull null
                                }
                                it
                            }.toMutableList())

                            categoryFilters = normalizedFilters
                            // categoryFilters keeps the normalized object itself, and observers
                            // get the result of cloneFilters.
                            initalFilters.postValue(normalizedFilters.cloneFilters())

                            // Layout is not legacy, that means that we need to load category and displays
                            // filters alongside data
                            if (normalizedFilters.layout != FilterCont.EXPERIMENT_TYPE_LEGACY) {
                                // Here loading stays true until the data source callback in
                                // loadCategory posts false.
                                loadCategory(normalizedFilters)
                            } else {
                                loading.postValue(false)
                            }
                        },
                                {
                                    loading.postValue(false)
                                    errorDialog.postValue(DialogAction.SHOW_GENERIC_ERROR)
                                    it.printStackTrace()
                                })
        )
    }

    override fun onCleared() {
        // Disposing also ends subscriptions that data source factories added, because loadCategory
        // hands them this same container.
        compositeDisposable.dispose()
        super.onCleared()
    }

    /**
     * LivePagedListBuilder's LiveData only starts loading while it has an active observer, so this
     * logging observer forces the first load before the UI observes; the load callback removes it.
     */
    private var passiveObserver: Observer<PagedList<WorkoutClass>> = Observer { Timber.i("observeForever : $it") }

    private fun loadCategory(queryFilters: CategoryFilters) {
        if (categoryId == null) {
            return
        }

        // Declared lateinit because the callback lambda reads both values, and both are assigned
        // only after the lambda is created; the lambda must not run before the assignments below.
        lateinit var categoryPages: LiveData<PagedList<WorkoutClass>>
        lateinit var dataSourceFactory: CategoryWorkoutsDataSourceFactory

        dataSourceFactory = CategoryWorkoutsDataSourceFactory(
                apiService,
                compositeDisposable,
                categoryId!!,
                queryFilters.getQuery(),
                { category: CategoryV2? ->
                    loading.postValue(false)
                    category?.let {
                        categoryDetails.postValue(category)
                        // The factory is stored even when no workouts come back, so retry uses the
                        // latest attempt.
                        categoryDataSourceFactory = dataSourceFactory
                        // Workouts present: the filters are committed and the pages published.
                        // Empty with a list already shown: no-results dialog, and the old list and
                        // filters stay. Empty on the first load, or a null category: generic
                        // error.
                        if (category.workouts.isNotEmpty()) {
                            categoryFilters = queryFilters
                            categoryPagesData.postValue(categoryPages)
                            filters.postValue(queryFilters.cloneFilters())
                        } else if (categoryPagesData.value != null) {
                            errorDialog.postValue(DialogAction.SHOW_FILTERS_NO_RESULTS)
                        }
                        else {
                            errorDialog.postValue(DialogAction.SHOW_GENERIC_ERROR)
                        }
                    } ?: kotlin.run {
                        errorDialog.postValue(DialogAction.SHOW_GENERIC_ERROR)
                    }

                    // Removing an observer that is no longer registered has no effect, so a
                    // repeated callback does no harm.
                    categoryPages.removeObserver(passiveObserver)
                })

        // Pages of 10 items with an initial hint of 20; the next page is requested when the user
        // is within 4 items of the end, and there are no placeholders.
        val config = PagedList.Config.Builder()
                .setPageSize(10)
                .setInitialLoadSizeHint(20)
                .setEnablePlaceholders(false)
                .setPrefetchDistance(4)
                .build()
        categoryPages = LivePagedListBuilder(dataSourceFactory, config).build()
        categoryPages.observeForever(passiveObserver)
    }

    fun onFilterChange(newFilters: CategoryFilters, changeSource: String) {
        // No category to filter
        if (categoryFilters == null || categoryId == null) {
            return
        }

        // No changes to filters, no need to rerun query
        if (newFilters.getQuery() == categoryFilters!!.getQuery()) {
            return
        }

        // Analytics gets the second getQuery mode, with lowercase labels and combined range
        // values.
        trackFilter(newFilters.getQuery(false), changeSource)
        loading.postValue(true)
        loadCategory(newFilters)
    }

    private fun trackFilter(queryMap: Map<String, List<String>>, changeSource: String) {
        val analyticsProperties = Properties()
        // Example: {"level": ["beginner", "advanced"]} becomes "filter-level" = "beginner,
        // advanced", using joinToString's default ", " separator.
        queryMap.forEach { entry ->
            analyticsProperties["filter-${entry.key}"] = entry.value.joinToString()
        }

        analyticsProperties["click-source"] = changeSource
        analyticsProperties["filter-screen"] = "category"

        Timber.d("analytics filter track: $analyticsProperties")
        analyticsProvider.track("filter", analyticsProperties)
    }

    /**
     * With logValues true, the map holds query keys and option values; with false, it holds labels
     * and "min, max" strings for analytics.
     */
    private fun CategoryFilters.getQuery(logValues: Boolean = true): Map<String, MutableList<String>> {
        val queryMap = mutableMapOf<String, MutableList<String>>()

        filterTypes.forEach { filterType ->
            // Skip the filter type unless its options changed or it has default options
            if (!filterType.hasOptionsChanged() && filterType.options.count { it.default } <= 0) {
                return@forEach
            }

            // Either list or range

            // Range
            if (filterType.options.isEmpty()) {
                if (logValues) {
                    // Should add the minimum value key
                    if (filterType.minimum.selected > 0) {
                        if (queryMap[filterType.minimum.key] == null) {
                            queryMap[filterType.minimum.key] = mutableListOf()
                        }
                        queryMap[filterType.minimum.key]!!.add(filterType.minimum.selected.toString())
                    }

                    // Should add the maximum value key
                    if (filterType.maximum.selected > 0) {
                        if (queryMap[filterType.maximum.key] == null) {
                            queryMap[filterType.maximum.key] = mutableListOf()
                        }
                        queryMap[filterType.maximum.key]!!.add(filterType.maximum.selected.toString())
                    }
                } else {
                    // One entry under filterType.id, and an unset side falls back to its bound
                    // value. Example: minimum selected 0 with value 5, maximum selected 30 gives
                    // "5, 30".
                    if (filterType.minimum.selected > 0 || filterType.maximum.selected > 0) {
                        val minimumValue = if (filterType.minimum.selected > 0) {
                            filterType.minimum.selected.toString()
                        } else {
                            filterType.minimum.value.toString()
                        }
                        queryMap[filterType.id] = mutableListOf("$minimumValue${if (filterType.maximum.selected > 0) ", " + filterType.maximum.selected.toString() else ", " + filterType.maximum.value.toString()}")
                    }
                }

                return@forEach
            }

            // List
            // Should take selected items first if selected items exist.
            // Should set defaults if no selected items for section
            val hasSelectedItems = filterType.options.count { it.selected } != 0

            if (!hasSelectedItems) {
                if (logValues) {
                    filterType.options.filter { it.default }.forEach {
                        if (queryMap[it.key] == null) {
                            queryMap[it.key] = mutableListOf()
                        }
                        queryMap[it.key]!!.add(it.value)
                    }
                }

                return@forEach
            } else {
                filterType.options.forEach {
                    if (it.selected) {
                        // Options may share a key, so one key can collect several values.
                        if (queryMap[it.key] == null) {
                            queryMap[it.key] = mutableListOf()
                        }
                        // In analytics mode, each selected option needs a non-null label.
                        queryMap[it.key]!!.add(if (logValues) it.value else it.label!!.toLowerCase())
                    }
                }
            }
        }


        return queryMap
    }

    /**
     * On success onLoaded runs before loading is cleared; on error onLoaded is never called, and
     * only loading is reset.
     */
    fun reloadWorkout(id: String, onLoaded: (workoutClass: WorkoutClass) -> Unit) {
        loading.postValue(true)
        compositeDisposable.add(
                classRepository.getClass(id)
                        .subscribe({
                            onLoaded(it)
                            loading.postValue(false)
                        }, {
                            Timber.d("Error reloading the class: ${it.message}")
                            loading.postValue(false)
                        })
        )
    }
}
