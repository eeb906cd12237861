/*
 * Loads the user's stats once and shares the result, and turns each card tap into both an event
 * for the fragment and an analytics event. The stats request is cached, so the fragment's repeated
 * subscriptions reuse one response. The screen view is reported as soon as the view model is
 * built.
 */
package com.weltevia.android.features.profile.activity

import androidx.lifecycle.ViewModel
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.StatCard
import com.segment.analytics.Properties
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class ActivityStatsViewModel(
    private val apiService: ApiService,
    private val analyticsProvider: AnalyticsProvider
) : ViewModel() {

    /**
     * cache() starts the request on the first subscription, not when the view model is
     * constructed, and replays the result or error to later subscribers.
     */
    private val statsSource = apiService.getUserStats()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .cache()
    private val cardClickSource = PublishSubject.create<StatCard>()

    val userStat get() = statsSource

    init {
        analyticsProvider.screen("stats")
    }

    fun observeCardClick(): Flowable<StatCard> {
        // Taps emitted before anyone subscribes are lost, and under backpressure only the newest
        // card is kept.
        return cardClickSource.toFlowable(BackpressureStrategy.LATEST)
    }

    fun onCardClicked(card: StatCard, position: Int) {
        cardClickSource.onNext(card)
        val properties = Properties()
        card.action?.type?.let {
            properties.putValue("type", it.toString().toLowerCase())
        }
        // When a stat type is present, it overwrites the action type under the same "type" key.
        card.action?.statType?.let {
            properties.putValue("type", it)
        }
        properties.putValue("position", position)
        analyticsProvider.track("activity-card-tap", properties)
    }
}
