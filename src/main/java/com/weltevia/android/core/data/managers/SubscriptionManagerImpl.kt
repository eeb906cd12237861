package com.weltevia.android.core.data.managers

import com.weltevia.android.core.data.repository.UserRepository

/**
 * The default implementation of [SubscriptionManager]
 */
class SubscriptionManagerImpl(private val userRepository: UserRepository) : SubscriptionManager {

    override fun isSubscriber(): Boolean {
        val user = userRepository.user ?: return false

        // Positional data-class accessors: reordering WelteviaUser's constructor properties changes
        // what is checked.
        return user.component8() || user.component13()
    }

}
