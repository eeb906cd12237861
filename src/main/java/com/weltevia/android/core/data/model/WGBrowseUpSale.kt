/*
 * A HomeItem that holds a title and an optional top and bottom color, and writes them to and
 * rebuilds them from an Android Parcel. CREATOR sends each Parcel to the private constructor,
 * which reads the fields in write order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class WGBrowseUpSale(
        val title: String,
        val topColor: String? = null,
        val bottomColor: String? = null
) : HomeItem {

    companion object CREATOR : Parcelable.Creator<WGBrowseUpSale> {
        override fun createFromParcel(parcel: Parcel): WGBrowseUpSale {
            return WGBrowseUpSale(parcel)
        }

        override fun newArray(size: Int): Array<WGBrowseUpSale?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The reads must follow writeToParcel exactly: title, topColor, then bottomColor. Swapping the
     * two colors on one side alone would silently exchange them.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(topColor)
        parcel.writeString(bottomColor)
    }

    override fun describeContents(): Int {
        return 0
    }

}
