/*
 * Parcels an icon's url, size and tint colour as three strings; the Parcel constructor reads them
 * back in the same order, so reordering either side would shuffle the fields.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class StyledIcon(val url: String, val size: String, val tintColor: String) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(size)
        parcel.writeString(tintColor)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<StyledIcon> {
        override fun createFromParcel(parcel: Parcel) = StyledIcon(parcel)
        override fun newArray(size: Int): Array<StyledIcon?> = arrayOfNulls(size)
    }
}
