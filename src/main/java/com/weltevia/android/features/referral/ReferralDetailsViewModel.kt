/*
 * Fetches referral details once when the view model is created and replays the latest result to
 * the screen through a subject. Loading email or SMS content tracks an analytics event and caches
 * the content, and the later start calls emit that cached content paired with a client type. So a
 * load call must be subscribed to and succeed before any start call emits anything. Subscriptions
 * made in init and sendShown are held in one composite that is cleared when the view model is
 * cleared.
 */
package com.weltevia.android.features.referral

import androidx.lifecycle.ViewModel
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.ReferralContent
import com.weltevia.android.core.data.model.ReferralDetails
import com.weltevia.android.core_ui.utils.autoDispose
import com.segment.analytics.Properties
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class ReferralDetailsViewModel(
    private val apiService: ApiService,
    private val analyticsProvider: AnalyticsProvider
) : ViewModel() {

    /**
     * A BehaviorSubject replays the latest details to each new subscriber. It stays empty if the
     * request fails, because the error is only logged.
     */
    private val detailsSubject: BehaviorSubject<ReferralDetails> = BehaviorSubject.create()
    /**
     * A PublishSubject emits only to current subscribers, so a start event sent before the screen
     * subscribes is lost.
     */
    private val referralSubject: PublishSubject<Pair<ReferralClientType, ReferralContent>> = PublishSubject.create()

    private val disposables = CompositeDisposable()
    /**
     * Holds the content from whichever email or SMS load succeeded last, and all three start
     * methods share it. For example, onStartSMS after loadEmailReferral emits the email content
     * paired with SMS.
     */
    private var referralContent: ReferralContent? = null

    init {
        apiService.getReferralDetails()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ details ->
                detailsSubject.onNext(details)
            }, {
                Timber.e("Non-fatal error happened in ReferralDetailsViewModel.apiService.referralDetails")
                Timber.e(it)
            }).autoDispose(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the init and sendShown subscriptions. clear, unlike dispose, leaves the
        // composite usable.
        disposables.clear()
    }

    /**
     * The request is cold: it runs only when the caller subscribes, and results arrive on the main
     * thread, so doOnSuccess writes referralContent there.
     */
    private fun loadReferralContent(type: String): Single<ReferralContent> {
        return apiService.getReferralContent(type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getReferralDetails(): Flowable<ReferralDetails> {
        // LATEST keeps only the newest details if a consumer falls behind.
        return detailsSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    fun observeReferralStart(): Flowable<Pair<ReferralClientType, ReferralContent>> {
        return referralSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Each call sends another request; the result is only logged.
     */
    fun sendShown() {
        apiService.referralDetailsShown()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                       Timber.d("referralDetailsShown")
            }, {
                Timber.e("Non-fatal error happened in ReferralDetailsViewModel.sendShown")
                Timber.e(it)
            }).autoDispose(disposables)
    }

    fun loadEmailReferral(): Single<ReferralContent> {
        // The event is tracked when this method is called, even if the returned Single is never
        // subscribed to or fails.
        analyticsProvider.track("sendGuestPass-Email", Properties().putValue("click-source", analyticsProvider.originReferral))
        return loadReferralContent("email")
            .doOnSuccess {
                referralContent = it
            }
    }

    fun loadSMSReferral(): Single<ReferralContent> {
        analyticsProvider.track("sendGuestPass-Text", Properties().putValue("click-source", analyticsProvider.originReferral))
        return loadReferralContent("sms")
            .doOnSuccess {
                referralContent = it
            }
    }

    fun onStartInAppEmail() {
        // Does nothing if no content has been loaded yet.
        referralContent?.let {
            referralSubject.onNext(ReferralClientType.IN_APP to it)
        }
    }

    fun onStartSystemEmail() {
        referralContent?.let {
            referralSubject.onNext(ReferralClientType.SYSTEM to it)
        }
    }

    fun onStartSMS() {
        referralContent?.let {
            referralSubject.onNext(ReferralClientType.SMS to it)
        }
    }
}
