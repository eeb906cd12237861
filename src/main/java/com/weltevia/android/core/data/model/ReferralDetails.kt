/*
 * Holds referral texts and counts: titles, remaining and redemption figures, and email and SMS
 * call-to-action labels, all of them optional.
 */
package com.weltevia.android.core.data.model

data class ReferralDetails(
        val title: String? = null,
        val promoTitle: String? = null,
        val promoDescription: String? = null,
        val remainingText: String? = null,
        val remainingCount: Int? = null,
        val redemptionText: String? = null,
        val redemptionCount: Int? = null,
        val emailCta: String? = null,
        val smsCta: String? = null)
