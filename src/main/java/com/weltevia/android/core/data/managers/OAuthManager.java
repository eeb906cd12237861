/*
 * getToken turns a callback URL into one OAuthToken through a Single; logout completes without
 * emitting a value.
 */
package com.weltevia.android.core.data.managers;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Log-in through an OAuth provider.
 */
public interface OAuthManager {
    String getAuthenticationUrl();
    Single<OAuthToken> getToken(String callbackUrl);
    Completable logout();
}
