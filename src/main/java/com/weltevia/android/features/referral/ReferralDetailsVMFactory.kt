/*
 * Supplies ReferralDetailsViewModel to ViewModelProvider with the API service and analytics
 * provider. create returns that view model whatever class is requested, with an unchecked cast to
 * T.
 */
package com.weltevia.android.features.referral

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService

class ReferralDetailsVMFactory(
    private val apiService: ApiService,
    private val analyticsProvider: AnalyticsProvider
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return ReferralDetailsViewModel(
            apiService,
            analyticsProvider,
        ) as T
    }
}
