/*
 * Loads a timed subscription offer from the API and publishes it, along with loading and error
 * flags, as LiveData. It also seeds a stored countdown the first time an offer arrives. The
 * countdown lives in AppSettings, so it outlives this ViewModel: -1 means no timer is set and 0
 * means it has run out. canShowTimerScreen reads the offer that loadTimerScreen stored, so it
 * returns false until a load has succeeded.
 */
package com.weltevia.android.core_ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.managers.AppSettings
import com.weltevia.android.core.data.model.SubscribeScreen
import com.weltevia.android.core.data.model.TimerScreenViewConfig
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core.data.room.user.data.WelteviaUser

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

class TimerScreenViewModel(
    private val apiService: ApiService,
    private val appSettings: AppSettings,
    private val userRepository: UserRepository
) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    var subscribeScreen = MutableLiveData<SubscribeScreen?>()
    /**
     * Holds the offer request so onCleared can dispose it, and no callback updates LiveData after
     * the ViewModel is gone.
     */
    private val compositeDisposable = CompositeDisposable()
    private var userId: String? = null
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }

    fun loadTimerScreen() {
        loading.value = true
        userId = userId
        compositeDisposable.add(apiService.timedOffer.subscribe({ subscribeScreen ->
            loading.value = false
            error.value = false
            this.subscribeScreen.setValue(subscribeScreen)

            //If there is no time set, reset the timer
            if (appSettings.countDownValue.toInt() == -1) {
                // Only an unset timer is seeded, so reloading never restarts an ongoing countdown.
                // A timerDuration of 30 stores 30000, and a missing view config stores 0, which
                // canShowTimerScreen treats as finished.
                appSettings.countDownValue = (subscribeScreen.viewConfig?.timerDuration ?: 0L) * 1000
                Timber.d("Time reset to: " + appSettings.countDownValue)
            } else {
                Timber.d("Don't reset the timer, is on going: " + appSettings.countDownValue)
            }
        }) { e: Throwable ->
            loading.value = false
            // The error flag stays true until the next successful load, and subscribeScreen keeps
            // whatever value it had before.
            error.value = true
            e.printStackTrace()
            Timber.d("Error loading timed offer")
        })
    }

    fun canShowTimerScreen(): Boolean {
        //Active members never see the timer screen
        val user: WelteviaUser? = userRepository.user
        // A null user is treated as not a member, so the timer checks below decide.
        if (user != null && user.isActiveMember) {
            return false
        }

        //Don't show screen if the timer is finished
        val wasStarted = appSettings.countDownValue.toInt() != 0
        val showConfig: TimerScreenViewConfig? = subscribeScreen.value?.viewConfig
        // A null offer or view config counts as "don't show".
        val shouldShow = showConfig != null && showConfig.shouldShow
        Timber.d("canShowTimerScreen " + wasStarted + " && " + shouldShow)
        return wasStarted && shouldShow
    }
}
