/*
 * A text label with an optional StyledIcon, written to a Parcel as the text, then a presence flag,
 * then the icon's five strings only when the flag is 1.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable

data class TagItem(
    val text: String? = null,
    val styledIcon: StyledIcon? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TagItem> {
            override fun createFromParcel(parcel: Parcel) = TagItem(
                    text = parcel.readString(),
                    styledIcon = if (parcel.readInt() != 0) StyledIcon.CREATOR.createFromParcel(parcel) else null
            )
            override fun newArray(size: Int) = arrayOfNulls<TagItem?>(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        // A leading 1 marks a present icon, 0 a missing one
        if (styledIcon != null) {
            parcel.writeInt(1)
            styledIcon.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents() = 0
}
