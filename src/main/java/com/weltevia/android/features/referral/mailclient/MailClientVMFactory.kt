/*
 * Builds a MailClientViewModel from the four dependencies held by the constructor. This lets the
 * lifecycle ViewModel provider create a view model that needs arguments.
 */
package com.weltevia.android.features.referral.mailclient

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.ReferralContent
import com.weltevia.android.core.data.repository.ContactsProvider

class MailClientVMFactory(
        private val apiService: ApiService,
        private val contactsProvider: ContactsProvider,
        private val analyticsProvider: AnalyticsProvider,
        private val referralContent: ReferralContent
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A MailClientViewModel is returned for any requested class, so the unchecked cast only
        // holds when the caller asks for that type.
        @Suppress("UNCHECKED_CAST")
        return MailClientViewModel(apiService, contactsProvider, analyticsProvider, referralContent) as T
    }
}
