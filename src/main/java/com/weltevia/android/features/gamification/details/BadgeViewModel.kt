/*
 * Loads one badge's details for display and exposes loading, error and badge state as LiveData.
 * loadBadge starts two independent requests. The details request feeds the three LiveData values
 * and, when no badge was passed in, reports a screen event through logScreen. The seen report only
 * writes a debug log. Both subscriptions go into compositeDisposable, which onCleared disposes so
 * pending requests stop delivering results once the ViewModel is gone.
 */
package com.weltevia.android.features.gamification.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.Badge
import com.weltevia.android.core.data.model.BadgeDetails
import com.weltevia.android.core.data.model.BadgesSeen
import com.weltevia.android.core.data.model.toBadgeDetails
import com.weltevia.android.core_ui.utils.autoDispose
import com.segment.analytics.Properties
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class BadgeViewModel(
    private val apiService: ApiService,
    private val analyticsProvider: AnalyticsProvider
) : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    var badge = MutableLiveData<BadgeDetails>()

    private val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }

    /**
     * Builds the screen properties from the badge name and then merges loggingContext. Because
     * putAll runs second, a "badge-name" entry in the context replaces the name.
     */
    private fun logScreen(badge: BadgeDetails) {
        Properties().apply {
            put("badge-name", badge.name)
            badge.loggingContext?.let {
                putAll(it)
            }
        }.also {
            analyticsProvider.screen("badge-list-tap", it)
        }
    }

    fun loadBadge(badgeId: String, userId: String, badgeValue: Badge?, viewAsEarned: Boolean?) {
        loading.value = true

        apiService.getBadgeById(userId, badgeId, viewAsEarned)
            .subscribe({ badgeDetail ->
                loading.value = false
                error.value = false
                badge.value = badgeDetail

                // The screen event is sent only when no Badge was passed in, so loads that start
                // from an already known badge are not logged here.
                if (badgeValue == null) {
                    logScreen(badgeDetail)
                }
            }, {
                loading.value = false
                // Fall back to the already known badge when the details request fails
                badgeValue?.let { badge.value = it.toBadgeDetails() }
                ?: run { error.value = true }
            }).autoDispose(compositeDisposable)

        // Runs alongside the details request without waiting for it, and its failure does not
        // touch loading, error or badge.
        apiService.setBadgesSeen(BadgesSeen(listOf(badgeId)))
            .subscribe({
                Timber.d("Reported badge as seen $badgeId")
            }, {
                Timber.d("Failed to report badge as seen")
            }).autoDispose(compositeDisposable)
    }

}
