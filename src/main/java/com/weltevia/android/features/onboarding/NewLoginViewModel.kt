/*
 * Validates an email and password, then logs in through the session manager and reports the
 * outcome: a logged-in user goes out on the stream from observeLoginSuccess, and any failure goes
 * into the onError LiveData. Each call to onSubmitLoginInfo starts its own subscription in a
 * shared composite, which is disposed when the ViewModel is cleared.
 */
package com.weltevia.android.features.onboarding

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.managers.SessionManager
import com.weltevia.android.core.data.room.user.data.WelteviaUser
import com.weltevia.android.core.error.WelteviaRegistrationException
import com.weltevia.android.core.util.autoDispose
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class NewLoginViewModel(
        private val apiService: ApiService,
        private val sessionManager: SessionManager,
        private val analyticsProvider: AnalyticsProvider)
    : ViewModel() {

    /**
     * Hot subject: only collectors already subscribed when a login finishes receive it, and
     * nothing is replayed to later ones.
     */
    private val loginSuccessNotifier = PublishSubject.create<WelteviaUser>()
    private val disposables = CompositeDisposable()
    val onError = MutableLiveData<Throwable>()

    fun observeLoginSuccess(): Flowable<WelteviaUser> {
        // LATEST keeps only the newest user if the collector falls behind.
        return loginSuccessNotifier.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any login still in flight, so it cannot emit after the ViewModel is gone.
        disposables.dispose()
    }

    fun onSubmitLoginInfo(email: String,
                          password: String,
                          countryCode: String,
                          emailMissingMessage: String,
                          emailMalformattedMessage: String,
                          passwordMissingMessage: String) {
        val disposable = Single.just(email to password)
                .map { pair ->
                    when {
                        pair.first.isBlank() -> throw Exceptions.propagate(WelteviaRegistrationException(emailMissingMessage))
                        !Patterns.EMAIL_ADDRESS.matcher(pair.first).matches() -> throw Exceptions.propagate(WelteviaRegistrationException(emailMalformattedMessage))
                        pair.second.isBlank() -> throw Exceptions.propagate(WelteviaRegistrationException(passwordMissingMessage))
                    }
                    pair
                }.flatMap {
                    sessionManager.login(email, password, countryCode)
                }
                .subscribe({ user: WelteviaUser ->
                    loginSuccessNotifier.onNext(user)
                }, { error: Throwable ->
                    onError.value = error
                    Timber.e("Non-fatal crash happened in NewLoginViewModel.onSubmitLoginInfo")
                    Timber.e(error)
                })
        disposable.autoDispose(disposables)
    }
}
