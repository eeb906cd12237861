/*
 * Bundles the sender, recipients, subject, body and referral link id of a referral email.
 */
package com.weltevia.android.core.data.model

data class ReferralEmailContent(
        private val senderName: String,
        private val recipients: List<String>,
        private val subject: String,
        private val body: String,
        private val referralLinkId: String)
