/*
 * Fetches the user's workout recommendations from the API and exposes the result and a loading
 * flag through LiveData. It also reports a screen event listing the shown workout ids. Values are
 * set with postValue, so the subscription callbacks may run on any thread. The request is kept in
 * a CompositeDisposable and disposed in onCleared.
 */
package com.weltevia.android.features.recommendations

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.managers.ExperimentService
import com.weltevia.android.core.data.model.UserRecommendations
import com.segment.analytics.Properties

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class RecommendationsViewModel(
    val apiService: ApiService,
    val analyticsProvider: AnalyticsProvider,
    val experimentService: ExperimentService
) : ViewModel() {
    /**
     * Set only on success. A failed load leaves the previous value in place.
     */
    val recommendations = MutableLiveData<UserRecommendations>()
    val loading = MutableLiveData<Boolean>()
    private val compositeDisposable = CompositeDisposable()

    fun loadData() {
        // Set before subscribing, and cleared in both the success and the error callback.
        loading.postValue(true)
        compositeDisposable.add(
            apiService.userWorkoutRecommendationsV1
                .subscribe(
                    Consumer<UserRecommendations> { recommendations ->
                        loading.postValue(false)
                        this.recommendations.postValue(recommendations)
                        logRecommendationsList(recommendations)
                    },
                    Consumer<Throwable> { e ->
                        loading.postValue(false)
                        // Errors are only printed. Observers see loading turn false but get no
                        // error state.
                        System.out.print(e.message)
                        e.printStackTrace()
                    })
        )

    }

    /**
     * Reads the value already delivered, so a result posted but not yet dispatched to the main
     * thread is not logged. Does nothing before the first success.
     */
    fun logRecommendationsList() {
        recommendations.value?.let { logRecommendationsList(it) }
    }

    private fun logRecommendationsList(userRecommendations: UserRecommendations) {
        val properties = Properties()
        val workoutIds = userRecommendations.workouts.map { it.id }

        // joinToString uses ", " by default, so ids 7 and 12 become "7, 12".
        properties.put("workout-id", workoutIds.joinToString())

        analyticsProvider.screen("recommendation-list", properties)
    }

    override fun onCleared() {
        // Disposing drops a request still in flight, so no callback posts to this ViewModel after
        // it is cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
