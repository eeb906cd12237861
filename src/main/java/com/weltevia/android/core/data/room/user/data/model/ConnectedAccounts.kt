package com.weltevia.android.core.data.room.user.data.model

/**
 * Third-party accounts linked to the user, keyed by provider.
 */
data class ConnectedAccounts(
        var strava: ConnectedAccount? = null)
