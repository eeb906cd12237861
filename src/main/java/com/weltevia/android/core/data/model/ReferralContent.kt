/*
 * Holds the content, subject, link id and sender name of a referral message, as built by
 * ReferralContentRaw.sanitize, and makes it Parcelable. The constants name the two message types,
 * email and SMS.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class ReferralContent(
    val content: String,
    val subject: String? = null,
    val referralLinkId: String,
    val senderName: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(subject)
        parcel.writeString(referralLinkId)
        parcel.writeString(senderName)
    }

    class Creator : Parcelable.Creator<ReferralContent> {
        /**
         * Reads the four strings back in the order writeToParcel wrote them; swapping any two
         * reads would put values in the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel) = ReferralContent(
            content = parcel.readString(),
            subject = parcel.readString(),
            referralLinkId = parcel.readString(),
            senderName = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<ReferralContent>(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
        const val TYPE_EMAIL = "email"
        const val TYPE_SMS = "sms"
    }
}
