/*
 * Loads subscribe-screen and carousel-plan data for a subscribe fragment and publishes each result
 * through its own LiveData, setting values on the main thread. Both loaders report failure the
 * same way, by posting one error string resource id, and neither retries. Requests are collected
 * in one CompositeDisposable that is disposed when the ViewModel is cleared.
 */
package com.weltevia.android.features.subscribe

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.CarouselPlans
import com.weltevia.android.core.data.model.SubscribeScreen
import com.weltevia.android.core.util.autoDispose
import com.weltevia.android.legacy_core.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SubscribeFragmentViewModel(private val apiService: ApiService, private val analyticsProvider: AnalyticsProvider ) : ViewModel() {
    lateinit var currentPlan: String
    var content = MutableLiveData<SubscribeScreen>()
    var carouselPlans = MutableLiveData<CarouselPlans>()
    /**
     * Holds a string resource id, not a message, and both loaders post the same id.
     */
    var error = MutableLiveData<Int>()
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    fun loadSubScreen() {
        val disposable = apiService.getSubScreenV4()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ screen ->
                    content.value = screen
                }, {
                    error.value = R.string.error_connecting_to_weltevia
                })
        // Passes the request to autoDispose with compositeDisposable, the container that onCleared
        // disposes.
        disposable.autoDispose(compositeDisposable)
    }

    fun loadCarouselPlans() {
        val disposable = apiService.getCarouselV4()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ plans ->
                    carouselPlans.value = plans
                }, {
                    error.value = R.string.error_connecting_to_weltevia
                })
        disposable.autoDispose(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels pending requests so no callback writes to LiveData after the ViewModel is
        // cleared.
        compositeDisposable.dispose()
    }
}
