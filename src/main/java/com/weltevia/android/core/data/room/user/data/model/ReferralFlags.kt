package com.weltevia.android.core.data.room.user.data.model

/**
 * Referral flags of the user, stored in the referral_ columns of welteviaUsers. Every field has a
 * default, so Kotlin also generates the no-arg constructor the DAO uses.
 */
data class ReferralFlags(
        var showNotification: Boolean = false,
        var showBadge: Boolean = false,
        var showTab: Boolean = false)
