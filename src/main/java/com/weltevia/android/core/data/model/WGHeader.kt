/*
 * A HomeItem that holds only a title string and writes it to and rebuilds it from an Android
 * Parcel through CREATOR.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class WGHeader(val title: String) : HomeItem {
    companion object CREATOR : Parcelable.Creator<WGHeader> {
        override fun createFromParcel(parcel: Parcel): WGHeader {
            return WGHeader(parcel)
        }

        override fun newArray(size: Int): Array<WGHeader?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads back the single string that writeToParcel wrote. A new field must be added to both
     * methods in the same position.
     */
    private constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }
}
