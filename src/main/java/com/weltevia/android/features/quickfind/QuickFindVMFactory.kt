/*
 * Builds QuickFindViewModel for ViewModelProvider from the six dependencies that this factory
 * holds and passes through unchanged.
 */
package com.weltevia.android.features.quickfind

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.weltevia.android.AppConfig
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.managers.AppSettings
import com.weltevia.android.core.data.repository.ClassRepository
import com.weltevia.android.core.data.repository.UserRepository

class QuickFindVMFactory(
    private val apiService: ApiService,
    private val userRepo: UserRepository,
    private val analyticsProvider: AnalyticsProvider,
    private val classRepository: ClassRepository,
    private val appConfig: AppConfig,
    private val appSettings: AppSettings
) :
    ViewModelProvider.Factory {
    /**
     * modelClass is never read, so every call builds a new QuickFindViewModel and casts it to
     * whatever T was requested.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return QuickFindViewModel(apiService, userRepo, analyticsProvider, classRepository, appConfig, appSettings) as T
    }
}
