/*
 * Builds an ActivityGraphViewModel from the API service, analytics provider and stat card this
 * factory holds. The view model needs those constructor arguments, which the default provider
 * cannot supply.
 */
package com.weltevia.android.features.profile.deepdive

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.StatCard

class ActivityGraphVMFactory(
        private val apiService: ApiService,
        private val analyticsProvider: AnalyticsProvider,
        private val statCard: StatCard
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // modelClass is not checked, so every request gets this same view model type.
        return ActivityGraphViewModel(apiService, analyticsProvider, statCard) as T
    }
}
