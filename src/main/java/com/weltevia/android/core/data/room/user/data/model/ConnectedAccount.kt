/*
 * Holds a connected account's status text, null until set.
 */
package com.weltevia.android.core.data.room.user.data.model

data class ConnectedAccount(
        var status: String? = null)
