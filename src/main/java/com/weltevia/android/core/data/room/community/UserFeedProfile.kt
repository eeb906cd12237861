/*
 * A mutable profile record that writes itself to a Parcel and is rebuilt in the same field order.
 * name, photoUrl and created are required and the rest may be null. The badge goes in behind a 1
 * or 0 presence flag so that iconColor, written after it, is still read from the right position.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable

data class UserFeedProfile(
    var name: String,
    var photoUrl: String,
    var created: String,
    var verifiedIconUrl: String? = null,
    var attributionText: String? = null,
    var badgeSection: BadgeSection? = null,
    var iconColor : String? = null
) : Parcelable {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<UserFeedProfile> {
            override fun createFromParcel(parcel: Parcel) = UserFeedProfile(
                    name = parcel.readString()!!,
                    photoUrl = parcel.readString()!!,
                    created = parcel.readString()!!,
                    verifiedIconUrl = parcel.readString(),
                    attributionText = parcel.readString(),
                    badgeSection = if (parcel.readInt() != 0) BadgeSection.CREATOR.createFromParcel(parcel) as BadgeSection else null,
                    iconColor = parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<UserFeedProfile?>(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(photoUrl)
        parcel.writeString(created)
        parcel.writeString(verifiedIconUrl)
        parcel.writeString(attributionText)
        // Copying the var into a local allows the smart cast in the null check, which a mutable
        // property does not.
        val badgeSection = this.badgeSection
        if (badgeSection != null) {
            parcel.writeInt(1)
            badgeSection.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(iconColor)
    }

    override fun describeContents() = 0
}
