/*
 * Holds the quick-find screen state: the filter fetched from the API, the options picked in each
 * group, and the latest search results. The filter is fetched once and cached, and every edit or
 * reset replays it through loadQuickFindFilters. onSubmit turns the selections into a multi-param
 * request, sends analytics, and pushes the results into resultSource, which
 * observeQuickFindResults exposes. Loading is shown through progressBarNotifier for filters and
 * results, and through the loading LiveData for reloadWorkout. The disposables are cleared in
 * onCleared.
 */
package com.weltevia.android.features.quickfind

import android.content.res.Resources
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltevia.android.AppConfig
import com.weltevia.android.legacy_core.R
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.managers.AppSettings
import com.weltevia.android.core.data.model.QuickFindFilter
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.repository.ClassRepository
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core.data.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.core.util.Utils
import com.weltevia.android.core_ui.utils.autoDispose
import com.weltevia.android.util.RestClientMultiParam
import com.segment.analytics.Properties
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class QuickFindViewModel(
    private val apiService: ApiService,
    private val userRepository: UserRepository,
    private val analyticsProvider: AnalyticsProvider,
    private val classRepository: ClassRepository,
    private val appConfig: AppConfig,
    private val appSettings: AppSettings
) : ViewModel() {

    /**
     * cache() makes the first subscription hit the API, and later subscribers, such as those on
     * each edit or reset, get the stored filter without a new request.
     */
    private val quickFilterSource = apiService.quickFindFilter
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .cache()
    /**
     * Keeps the last result list, so an observer that subscribes late gets it at once.
     */
    private val resultSource = BehaviorSubject.create<List<WorkoutClass>>()
    private val editClickSource = PublishSubject.create<Boolean>()
    /**
     * Starts at false, so observers see a hidden progress bar until a load begins.
     */
    private val progressBarNotifier = BehaviorSubject.createDefault(false)
    private val disposables = CompositeDisposable()
    /**
     * Maps a group key to the set of picked item keys, and a group whose items were all unselected
     * stays as an empty set.
     */
    private val selections = mutableMapOf<String, MutableSet<String>>()
    val loading: MutableLiveData<Boolean> = MutableLiveData()

    init {
        analyticsProvider.apply {
            // The screen event is sent with the previous playSource before that value is replaced
            // by "quickFind", so the event records where the user came from.
            screen("quickFind", Properties().putValue("quickFindSource", playSource))
            playSource = "quickFind"
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun loadQuickFindFilters(): Flowable<QuickFindFilter> {
        // startWith(true) emits the filter as soon as a subscriber arrives, and each later true
        // from onEdit or onReset makes flatMap emit the cached filter again for a redraw.
        return editClickSource.toFlowable(BackpressureStrategy.LATEST)
                .startWith(true)
                .flatMap { quickFilterSource.toFlowable() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { progressBarNotifier.onNext(true) }
                .doOnNext { progressBarNotifier.onNext(false) }
                .doOnError { progressBarNotifier.onNext(false) }
    }

    fun observeQuickFindResults(): Flowable<List<WorkoutClass>> {
        return resultSource.toFlowable(BackpressureStrategy.LATEST)
    }

    fun observeProgressBarState(): Flowable<Boolean> {
        return progressBarNotifier.toFlowable(BackpressureStrategy.LATEST)
    }

    fun isSelected(groupKey: String, itemKey: String): Boolean {
        // An unknown group reads as not selected.
        return selections[groupKey]?.contains(itemKey) ?: false
    }

    fun onSelected(groupKey: String, itemKey: String) {
        // run returns the Boolean from add, so the elvis branch runs only when the group is
        // missing, e.g. ("type","yoga") first creates {"type":{"yoga"}} and ("type","hiit") then
        // adds to that set.
        selections[groupKey]?.run {
            add(itemKey)
        } ?: selections.put(groupKey, mutableSetOf(itemKey))
    }

    fun onUnselected(groupKey: String, itemKey: String) {
        // For an unknown group this does nothing.
        selections[groupKey]?.run {
            remove(itemKey)
        }
    }

    fun onEdit() {
        analyticsProvider.track("quickFindEdit", Properties().putValue("quickFindSource", analyticsProvider.playSource))
        editClickSource.onNext(true)
    }

    fun onReset() {
        // Clearing first means the replayed filter is redrawn with nothing selected.
        selections.clear()
        editClickSource.onNext(true)
    }

    fun onSubmit(resources: Resources) {
        val properties = Properties()
        // Each set becomes a list for the request, and every pair is also flagged in properties,
        // e.g. group "type" with "yoga" gives "type_yoga" = true.
        val body = selections.map {
            it.key to it.value.toList()
        }.toMap().also {
            it.forEach { entry ->
                entry.value.forEach { param ->
                    properties.putValue("${entry.key}_$param", true)
                }
            }
        }
        val api = RestClientMultiParam.createMultiParamService(userRepository, body, appConfig, appSettings)

        val clsId = analyticsProvider.getParentInfo("")
        // Workout info is set only when the parent type is "quickfind", and its query is built
        // from the same body that is sent to the API.
        if (clsId?.parentType == "quickfind") {
            analyticsProvider.workoutInfo = (
                WorkoutInfo(
                    "",
                    "quickfind",
                    Utils.generateQuery(body.toMutableMap()),
                    "quickFind"
                )
            )
        }

        analyticsProvider.track("quickFindApply", properties.putValue("quickFindSource", analyticsProvider.playSource))
        // The progress bar goes up on subscribe and down on success or error.
        api.quickFindResult
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { progressBarNotifier.onNext(true) }
                .doOnSuccess { progressBarNotifier.onNext(false) }
                .doOnError { progressBarNotifier.onNext(false) }
                .subscribe({ result ->
                    resultSource.onNext(result)
                    analyticsProvider.screen(
                            "workoutList",
                            Properties()
                                    .putValue("playlistName", resources.getString(R.string.matched_workouts))
                                    .putValue("quickFindSource", analyticsProvider.playSource))
                    analyticsProvider.screen(
                            "workoutList",
                            Properties()
                                    .putValue("playlistName", resources.getString(R.string.matched_workouts))
                                    .putValue("workoutCount", result.size)
                                    .putValue("quickFindSource", analyticsProvider.playSource)
                    )
                    // properties still holds the selection flags at this point, so the
                    // empty-result event carries what was chosen.
                    if (result.isEmpty()) {
                        analyticsProvider.track("quickFindEmptyResults", properties.putValue("quickFindSource", analyticsProvider.playSource))
                    }
                }, { throwable ->
                    // Log the submitted selections along with the error
                    val extra = bundleOf().apply {
                        // Each group's picked items are put into the bundle as a string list, so
                        // the error log shows the request that failed.
                        body.forEach { entry ->
                            putStringArrayList(
                                entry.key,
                                ArrayList(entry.value)
                            )
                        }
                    }
                    Timber.e("Non-fatal crash happened in QuickFindViewModel.onSubmit() extra: $extra")
                    Timber.e(throwable)
                })
                .autoDispose(disposables)
    }

    fun reloadWorkout(id: String, onLoaded: (WorkoutClass) -> Unit) {
        // postValue lets this run from any thread, and loading is cleared on both success and
        // error.
        loading.postValue(true)
        // No schedulers are set here, so onLoaded runs on whichever thread getClass emits on.
        disposables.add(classRepository.getClass(id).subscribe({
            onLoaded(it)
            loading.postValue(false)
        }, {
            Timber.d("Error reloading the class: ${it.message}")
            loading.postValue(false)
        }))
    }
}
