/*
 * Builds an ActivityStatsViewModel from the API service and analytics provider, whatever class is
 * asked for. The unchecked cast holds only when callers request that class.
 */
package com.weltevia.android.features.profile.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService

class ActivityStatsVMFactory(
    private val apiService: ApiService,
    private val analyticsProvider: AnalyticsProvider
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return ActivityStatsViewModel(apiService, analyticsProvider) as T
    }
}
