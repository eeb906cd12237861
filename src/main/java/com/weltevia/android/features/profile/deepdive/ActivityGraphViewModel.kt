/*
 * Loads deep-dive data for one stat card and reports screen, tab-toggle and scroll events to
 * analytics. The screen event fires once, on construction. loadContent emits a fresh API result at
 * subscription and again on each resultNotifier signal, delivering results on the main thread.
 * switchTab pushes into a BehaviorSubject: observeTabSwitch replays the latest tab from it, and
 * trackDataScrolling reads the current tab from it to label scroll events.
 */
package com.weltevia.android.features.profile.deepdive

import androidx.lifecycle.ViewModel

import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.DeepDiveData
import com.weltevia.android.core.data.model.StatCard
import com.segment.analytics.Properties

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class ActivityGraphViewModel(
        private val apiService: ApiService,
        private val analyticsProvider: AnalyticsProvider,
        private val statCard: StatCard
) : ViewModel() {

    private val resultNotifier: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Holds the last tab, so late subscribers and trackDataScrolling see the current selection; it
     * stays empty until switchTab is first called.
     */
    private val tabSwitchNotifier: BehaviorSubject<Tabs> = BehaviorSubject.create()
    /**
     * This Single is cold, so each subscription made through loadContent sends a new request on
     * the io scheduler. A null action or statType turns into the string "null" here.
     */
    private val dataStream: Single<DeepDiveData> = apiService.getDeepDiveData(statCard.action?.statType.toString()).subscribeOn(Schedulers.io())

    private val disposables = CompositeDisposable()

    init {
        analyticsProvider.screen("activity-detail", Properties().apply {
            putValue("type", statCard.action?.statType.toString())
        })
    }

    private val tabName: (Tabs) -> String = {
        when (it) {
            Tabs.WEEKS -> "week"
            Tabs.MONTHS -> "month"
            Tabs.ALL_TIME -> "all"
            // EMPTY produces an empty tab value in the analytics properties.
            Tabs.EMPTY -> ""
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    val title: String get() = statCard.title

    fun loadContent(): Flowable<DeepDiveData> = resultNotifier
            .toFlowable(BackpressureStrategy.LATEST)
            .startWith(true)
            .flatMap {
                dataStream.toFlowable()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun observeTabSwitch(): Flowable<Tabs> = tabSwitchNotifier.toFlowable(BackpressureStrategy.LATEST)

    fun switchTab(tab: Tabs) {
        tabSwitchNotifier.onNext(tab)
        // The tab subject is updated before the event is tracked.
        analyticsProvider.track("activity-detail-tab-toggle", Properties().apply {
            putValue("type", statCard.action?.statType.toString())
            putValue("tab", tabName(tab))
        })
    }

    fun trackDataScrolling(position: Int) {
        // Nothing to track until a tab has been selected
        val tab = tabSwitchNotifier.value ?: return
        analyticsProvider.track("activity-detail-scroll", Properties().apply {
            putValue("position", position)
            putValue("type", statCard.action?.statType.toString())
            putValue("tab", tabName(tab))
        })
    }

}
