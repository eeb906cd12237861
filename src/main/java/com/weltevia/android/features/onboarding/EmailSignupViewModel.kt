/*
 * Backs an email sign-up form: the first name, last name, email and password are pushed into
 * subjects, and one combined stream turns them into flags for which fields are enterable and
 * whether Join is enabled. Clicking Join checks the email and password, emits an error flag for
 * each, and calls sessionManager.signup only if both pass. On success it stores the sid, records
 * analytics and emits the user. Every subscription goes into one CompositeDisposable, which is
 * disposed in onCleared.
 */
package com.weltevia.android.features.onboarding

import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.weltevia.android.AppConfig
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.managers.AppSettings
import com.weltevia.android.core.data.managers.SessionManager
import com.weltevia.android.core.data.room.user.data.WelteviaUser
import com.weltevia.android.core_ui.utils.autoDispose
import com.weltevia.android.core_ui.utils.getDetectedCountry
import com.weltevia.android.core_ui.utils.isEmailValid
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.segment.analytics.Properties

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

class EmailSignupViewModel(
    private val appConfig: AppConfig,
    private val sessionManager: SessionManager,
    private val analyticsProvider: AnalyticsProvider,
    private val appSettings: AppSettings
) : ViewModel() {

    /**
     * The four field subjects start at "", so combineLatest emits as soon as init subscribes, and
     * the !! reads in onJoinClicked find a value even if the user never typed.
     */
    private val firstNameSub = BehaviorSubject.createDefault("")
    private val lastNameSub = BehaviorSubject.createDefault("")
    private val emailSub = BehaviorSubject.createDefault("")
    private val passwordSub = BehaviorSubject.createDefault("")
    /**
     * These have no seed value, but the combined stream fills them right after init; as
     * BehaviorSubjects, they replay their latest flag to each new observer.
     */
    private val lastNameAvailabilitySub = BehaviorSubject.create<Boolean>()
    private val emailAvailabilitySub = BehaviorSubject.create<Boolean>()
    private val passwordAvailabilitySub = BehaviorSubject.create<Boolean>()
    /**
     * PublishSubjects emit only when Join is clicked, and an observer that subscribes later does
     * not receive earlier errors.
     */
    private val emailErrorNotifier = PublishSubject.create<Boolean>()
    private val passwordErrorNotifier = PublishSubject.create<Boolean>()
    private val joinAvailabilitySub = BehaviorSubject.create<Boolean>()
    /**
     * As a BehaviorSubject, this replays the last signed-up user to any observer that subscribes
     * after success.
     */
    private val signUpSuccessSub = BehaviorSubject.create<WelteviaUser>()
    /**
     * This holds the form subscription and one subscription per signup attempt.
     */
    private val disposables = CompositeDisposable()

    init {
        // Because every source is seeded, this emits at once with four empty strings and again on
        // every change. For example, first name "Ann" with the rest empty gives last name
        // enterable true, email false, password false and join false.
        Flowable.combineLatest(
            firstNameSub.toFlowable(BackpressureStrategy.LATEST),
            lastNameSub.toFlowable(BackpressureStrategy.LATEST),
            emailSub.toFlowable(BackpressureStrategy.LATEST),
            passwordSub.toFlowable(BackpressureStrategy.LATEST), Function4<String, String, String, String, List<String>> { t1, t2, t3, t4 ->
                listOf(t1, t2, t3, t4)
            }
        )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { fieldsList ->
                    // Each field becomes enterable once the previous one is filled in
                    lastNameAvailabilitySub.onNext(isFirstNameValid(fieldsList[0]))
                    // Each flag looks only at the field just before it, so clearing the first name
                    // disables last-name entry without clearing the later flags.
                    emailAvailabilitySub.onNext(isLastNameValid(fieldsList[1]))
                    passwordAvailabilitySub.onNext(isEmailEntered(fieldsList[2]))
                    // Join needs all four fields to be non-blank, but password length is not
                    // checked here. "abc" enables Join, then fails at the click.
                    joinAvailabilitySub.onNext(
                        isFirstNameValid(fieldsList[0])
                                && isLastNameValid(fieldsList[1])
                                && isEmailEntered(fieldsList[2])
                                && isPasswordEntered(fieldsList[3])
                    )
                },
                {
                    // After an error, combineLatest ends, so no more flags are emitted for the
                    // life of this view model.
                    Timber.e("Non-fatal crash happened in EmailSignupViewModel.combineLatest()")
                    Timber.e(it)
                }
            )
            .autoDispose(disposables)
    }

    /**
     * This is set with the failure from a signup attempt; the other outcomes arrive through the Rx
     * observers.
     */
    val onError = MutableLiveData<Throwable>()

    /**
     * Disposing the shared container ends the form stream and any signup subscription still
     * pending.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Each observer reads the subject as a Flowable with LATEST backpressure, so a slow consumer
     * sees only the newest flag.
     */
    fun observeLastNameFieldEnterable(): Flowable<Boolean> = lastNameAvailabilitySub.toFlowable(BackpressureStrategy.LATEST)

    fun observeEmailFieldEnterable(): Flowable<Boolean> = emailAvailabilitySub.toFlowable(BackpressureStrategy.LATEST)

    fun observePasswordFieldEnterable(): Flowable<Boolean> = passwordAvailabilitySub.toFlowable(BackpressureStrategy.LATEST)

    fun observeEmailError(): Flowable<Boolean> = emailErrorNotifier.toFlowable(BackpressureStrategy.LATEST)

    fun observePasswordError(): Flowable<Boolean> = passwordErrorNotifier.toFlowable(BackpressureStrategy.LATEST)

    fun observeJoinAvailability(): Flowable<Boolean> = joinAvailabilitySub.toFlowable(BackpressureStrategy.LATEST)

    fun observeSignUpSuccess(): Flowable<WelteviaUser> = signUpSuccessSub.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Each setter pushes into its subject, which reruns the combined flag calculation.
     */
    fun onFirstNameChanged(name: String) {
        firstNameSub.onNext(name)
    }

    fun onLastNameChanged(name: String) {
        lastNameSub.onNext(name)
    }

    fun onEmailChanged(email: String) {
        emailSub.onNext(email)
    }

    fun onPasswordChanged(password: String) {
        passwordSub.onNext(password)
    }

    /**
     * Both checks always run, so the UI can show email and password errors together. rootView is
     * used only to get a Context for country detection.
     */
    fun onJoinClicked(rootView: View) {
        val isEmailError = if (isEmailValid(emailSub.value)) {
            emailErrorNotifier.onNext(false)
            false
        } else if (!isEmailValid(emailSub.value)) {
            emailErrorNotifier.onNext(true)
            true
        } else {
            false
        }

        // A password must be non-blank and at least 8 characters. "abcdefg" (7) emits true and
        // blocks signup, while "abcdefgh" passes.
        val isPasswordError = if (isPasswordValid(passwordSub.value!!)) {
            passwordErrorNotifier.onNext(false)
            false
        } else if (!isPasswordValid(passwordSub.value!!)) {
            passwordErrorNotifier.onNext(true)
            true
        } else {
            false
        }

        if (!isEmailError && !isPasswordError) {

            // No scheduler is set on this call, so the callbacks run on whatever thread the
            // returned stream uses.
            sessionManager.signup(
                firstName = firstNameSub.value!!,
                lastName = lastNameSub.value!!,
                email = emailSub.value!!,
                password = passwordSub.value!!,
                countryCode = getDetectedCountry(rootView.context)
            )
                .subscribe(
                    { signupResponse ->

                        appSettings.storeSid(signupResponse.sid)

                        // The Crashlytics user id and email key are set only when analytics are
                        // enabled; the email key is skipped when the response has no email.
                        if (appConfig.enabledAnalytics()) {
                            FirebaseCrashlytics.getInstance().setUserId(signupResponse.id)

                            val email = signupResponse.email
                            if (null != email) {
                                FirebaseCrashlytics.getInstance().setCustomKey("email", email)
                            }
                        }

                        val eventPropertiesSegment = Properties()
                            .putValue("method", "email").putValue("status", "success")
                        analyticsProvider.track(
                            eventName = "signup",
                            eventProperties = eventPropertiesSegment
                        )

                        analyticsProvider.trackAppsFlyerEvent(
                            eventName = "af_complete_registration",
                            eventValues = mapOf("af_registration_method" to "email")
                        )

                        // The user is identified after the signup and registration events are
                        // tracked.
                        analyticsProvider.identify(signupResponse.id, signupResponse.email)

                        // Success is emitted last, after the sid is stored and analytics are sent.
                        signUpSuccessSub.onNext(signupResponse)
                    },
                    {
                        onError.value = it
                        Timber.e("Non-fatal crash happened in NewLoginViewModel.onJoinClicked")
                        Timber.e(it)
                    })
                .autoDispose(disposables)
        }
    }

    /**
     * isBlank also rejects strings that are only whitespace, so "   " does not count as a name.
     */
    private fun isFirstNameValid(firstName: String): Boolean {
        return !firstName.isBlank()
    }

    private fun isLastNameValid(lastName: String): Boolean {
        return !lastName.isBlank()
    }

    private fun isEmailEntered(email: String): Boolean {
        return !email.isBlank()
    }

    private fun isPasswordEntered(password: String): Boolean {
        return !password.isBlank()
    }

    private fun isPasswordValid(password: String): Boolean {
        return !password.isBlank() && password.length >= 8
    }
}
