/*
 * Holds a tag's background color, text color, text and name as nullable strings, and lets Android
 * pass it inside a Parcel by writing and reading those four fields in one fixed order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class ChallengeCardTag(
    var backgroundColor: String? = null,
    var textColor: String? = null,
    var text: String? = null,
    var name: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backgroundColor)
        parcel.writeString(textColor)
        parcel.writeString(text)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChallengeCardTag> {
        /**
         * Reads the strings back in the order writeToParcel wrote them, so reordering either side
         * would silently swap field values.
         */
        override fun createFromParcel(parcel: Parcel): ChallengeCardTag {
            return ChallengeCardTag(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ChallengeCardTag?> {
            return arrayOfNulls(size)
        }
    }
}
