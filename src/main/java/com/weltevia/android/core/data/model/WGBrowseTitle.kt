/*
 * A HomeItem that holds a required title and an optional icon and background color, and writes
 * them to and rebuilds them from an Android Parcel. CREATOR hands each Parcel to the private
 * constructor.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class WGBrowseTitle(
        val title: String,
        val icon: String? = null,
        val backgroundColor: String? = null
) : HomeItem {

    companion object CREATOR : Parcelable.Creator<WGBrowseTitle> {
        override fun createFromParcel(parcel: Parcel): WGBrowseTitle {
            return WGBrowseTitle(parcel)
        }

        override fun newArray(size: Int): Array<WGBrowseTitle?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the three strings in the same order writeToParcel wrote them, which is title, icon,
     * then backgroundColor. If either order changes alone, the values end up in the wrong fields.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeString(backgroundColor)
    }

    override fun describeContents(): Int {
        return 0
    }

}
