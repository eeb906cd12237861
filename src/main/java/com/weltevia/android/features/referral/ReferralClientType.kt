/*
 * Names the three ways the referral screen can hand off an invite.
 */
package com.weltevia.android.features.referral

enum class ReferralClientType {
    IN_APP,
    SYSTEM,
    SMS
}
