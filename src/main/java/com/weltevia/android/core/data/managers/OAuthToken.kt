/*
 * Holds an access token and a refresh token as a value pair.
 */
package com.weltevia.android.core.data.managers

data class OAuthToken(val access_token: String, val refresh_token: String)
