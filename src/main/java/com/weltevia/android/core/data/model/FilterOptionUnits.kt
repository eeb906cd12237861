/*
 * Holds a full and a short unit name as two strings, written to a Parcel full name first and read
 * back in that same order by CREATOR.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class FilterOptionUnits(
        val fullName: String = "",
        val shortName: String = ""
) : Parcelable {
    /**
     * Both assertions hold for parcels written here, since neither field can be null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fullName)
        parcel.writeString(shortName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterOptionUnits> {
        override fun createFromParcel(parcel: Parcel): FilterOptionUnits {
            return FilterOptionUnits(parcel)
        }

        override fun newArray(size: Int): Array<FilterOptionUnits?> {
            return arrayOfNulls(size)
        }
    }
}
