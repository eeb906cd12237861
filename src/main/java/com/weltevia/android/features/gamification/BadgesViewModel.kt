/*
 * Fetches a user's badges from ApiService and publishes the request state through three LiveData
 * fields for BadgesActivity to observe. Each call to loadBadges logs a "badge-list" screen event
 * and adds its subscription to one CompositeDisposable, which onCleared disposes.
 */
package com.weltevia.android.features.gamification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.BadgesResponse
import com.segment.analytics.Properties
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class BadgesViewModel(
    private val apiService: ApiService, private val analyticsProvider: AnalyticsProvider) : ViewModel() {

    private var userId: String? = null
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val error: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds the last successful response; a failure leaves the previous value in place.
     */
    var badges: MutableLiveData<BadgesResponse> = MutableLiveData()
    private val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        // Disposing here drops any in-flight request, so no callback runs after the ViewModel is
        // cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }

    fun loadBadges(userId: String, source: String) {
        loading.value = true
        logScreen(source)
        this.userId = userId
        // Because .value is assigned directly, these callbacks must arrive on the main thread for
        // LiveData to accept them.
        compositeDisposable.add(
                getUserBadges(userId)
                        .subscribe(
                                {
                                    loading.value = false
                                    error.value = false
                                    badges.value = it
                                },
                                {
                                    loading.value = false
                                    // Setting error to true makes the activity show a toast and
                                    // finish.
                                    error.value = true
                                    it.printStackTrace()
                                }
                        )
        )
    }

    private fun getUserBadges(userId: String): Single<BadgesResponse> {
        return apiService.getUserBadges(userId)
    }

    private fun logScreen(source: String) {
        val properties = Properties()
        // The caller's source is sent as the "click-source" property, "n/a" by default.
        properties.put("click-source", source)
        analyticsProvider.screen("badge-list", properties)
    }
}
