/*
 * A ViewModelProvider factory that builds the login view model from an API service, a session
 * manager and an analytics provider supplied when the factory is constructed.
 */
package com.weltevia.android.features.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.managers.SessionManager

class NewLoginVMFactory(
    private val apiService: ApiService,
    private val sessionManager: SessionManager,
    private val analyticsProvider: AnalyticsProvider
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored; a new NewLoginViewModel is always built and cast to T unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NewLoginViewModel(apiService, sessionManager, analyticsProvider) as T
    }

}
