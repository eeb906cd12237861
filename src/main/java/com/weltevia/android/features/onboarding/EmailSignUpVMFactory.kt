/*
 * A ViewModelProvider factory that builds the email sign-up view model, passing it the four
 * services it was given when the factory was constructed.
 */
package com.weltevia.android.features.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.weltevia.android.AppConfig
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.managers.AppSettings
import com.weltevia.android.core.data.managers.SessionManager

/**
 * The requested modelClass is not consulted: create returns a new EmailSignupViewModel and casts
 * it to T unchecked, so the cast only holds when that type is what the caller asked for.
 */
class EmailSignUpVMFactory(
    private val appConfig: AppConfig,
    private val sessionManager: SessionManager,
    private val analyticsProvider: AnalyticsProvider,
    private val appSettings: AppSettings
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return EmailSignupViewModel(appConfig, sessionManager, analyticsProvider, appSettings) as T
    }

}
