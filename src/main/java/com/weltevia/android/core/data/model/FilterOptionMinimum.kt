/*
 * Has the same shape as the maximum option: a keyed integer with a selected integer defaulting to
 * -1, flattened to a Parcel as key, value, selected and rebuilt by CREATOR in that order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class FilterOptionMinimum(
        val key: String = "",
        val value: Int = 0,
        var selected: Int = -1
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt()) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(value)
        parcel.writeInt(selected)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * FilterType reads an embedded instance through this creator, right after the maximum option.
     */
    companion object CREATOR : Parcelable.Creator<FilterOptionMinimum> {
        override fun createFromParcel(parcel: Parcel): FilterOptionMinimum {
            return FilterOptionMinimum(parcel)
        }

        override fun newArray(size: Int): Array<FilterOptionMinimum?> {
            return arrayOfNulls(size)
        }
    }
}
