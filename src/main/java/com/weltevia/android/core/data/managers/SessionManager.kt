/*
 * Every sign-up and log-in route, by username, by name and e-mail, by OAuth tokens or by a
 * Facebook token, takes a country code and returns a Single of WelteviaUser.
 */
package com.weltevia.android.core.data.managers

import com.weltevia.android.core.data.repository.filter.Filter
import com.weltevia.android.core.data.room.user.data.WelteviaUser

import io.reactivex.Single

/**
 * Sign-up, log-in and log-out, the session secret and the workout filters of the session.
 */
interface SessionManager {
    val secret: String

    /**
     * Writable by any holder; resetFilters is the separate call for resetting them.
     */
    var filters: List<Filter>

    fun logout()

    fun clearOfflineFiles()

    fun clearEverything()

    fun signup(username: String, password: String, countryCode: String): Single<WelteviaUser>

    fun signup(firstName: String, lastName: String, email: String, password: String, countryCode: String): Single<WelteviaUser>

    fun signupFacebook(fbToken: String, countryCode: String): Single<WelteviaUser>

    fun login(username: String, password: String, countryCode: String): Single<WelteviaUser>

    fun loginOauth(accessToken: String, refreshToken: String, countryCode: String): Single<WelteviaUser>

    fun loginFacebook(fbToken: String, countryCode: String): Single<WelteviaUser>

    /**
     * Answers synchronously, unlike the sign-up and log-in calls, which return Single.
     */
    fun isLoggedIn(): Boolean

    fun resetFilters()
}
