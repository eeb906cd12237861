/*
 * Turns a raw referral payload, whose fields may all be null, into a ReferralContent.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

data class ReferralContentRaw(
        private val content: String?,
        private val subject: String?,
        private val referralLinkId: String?,
        private val senderName: String?) : RawData<ReferralContent> {

    override fun sanitize(): ReferralContent {
        // Missing content becomes an empty string and a missing link id becomes "1"; subject and
        // sender name stay nullable.
        return ReferralContent(
                content = content ?: "",
                subject = subject,
                referralLinkId = referralLinkId ?: "1",
                senderName = senderName
        )
    }
}
