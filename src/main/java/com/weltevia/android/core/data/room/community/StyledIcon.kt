/*
 * Holds optional display strings for an icon and moves them through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle url, size, style, tintColor and
 * backgroundColor in the same order, since a Parcel stores values by position, not by name.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable

data class StyledIcon(
        val url: String? = null,
        val size: String? = null,
        val style: String? = null,
        val tintColor: String? = null,
        val backgroundColor: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StyledIcon> {
            override fun createFromParcel(parcel: Parcel) = StyledIcon(
                    url = parcel.readString(),
                    size = parcel.readString(),
                    style = parcel.readString(),
                    tintColor = parcel.readString(),
                    backgroundColor = parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<StyledIcon?>(size)
        }
        /**
         * String constants kept beside the class; nothing in this class reads them.
         */
        const val ICON_CIRCULAR = "circular"
        const val ICON_LARGE = "large"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(size)
        parcel.writeString(style)
        parcel.writeString(tintColor)
        parcel.writeString(backgroundColor)
    }

    override fun describeContents() = 0
}
