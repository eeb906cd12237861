package com.weltevia.android.core.data.managers;

/**
 * Whether the user has a subscription.
 */
public interface SubscriptionManager {
    boolean isSubscriber();
}
