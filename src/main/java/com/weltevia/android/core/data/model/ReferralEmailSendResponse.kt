/*
 * Gson maps the JSON field "message" onto successMessage.
 */
package com.weltevia.android.core.data.model

import com.google.gson.annotations.SerializedName

data class ReferralEmailSendResponse(
        @SerializedName("message")
        val successMessage: String)
