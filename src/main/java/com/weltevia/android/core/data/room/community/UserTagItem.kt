/*
 * Holds a user id, a tag name and an optional start and length, and parcels them. Each nullable
 * Int is written as 1 plus the value, or 0 alone, so null stays distinct from 0; on read the value
 * is taken only after a nonzero flag.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable

data class UserTagItem(
    val userId: String? = null,
    val start: Int? = null,
    val length: Int? = null,
    val tagName: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserTagItem> {
            override fun createFromParcel(parcel: Parcel) = UserTagItem(
                    userId = parcel.readString(),
                    start = if (parcel.readInt() != 0) parcel.readInt() else null,
                    length = if (parcel.readInt() != 0) parcel.readInt() else null,
                    tagName = parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<UserTagItem?>(size)
        }
    }

    /**
     * with(parcel) sends each call to the parcel, and the expression body returns the Unit from
     * the final writeString.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(userId)
        if (start != null) {
            writeInt(1)
            writeInt(start)
        } else writeInt(0)

        if (length != null) {
            writeInt(1)
            writeInt(length)
        } else writeInt(0)

        writeString(tagName)
    }

    override fun describeContents() = 0
}
