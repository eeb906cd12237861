/*
 * Holds a keyed integer and a mutable selected integer, copied through an Android Parcel as key,
 * value, selected, written and read back in that same order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class FilterOptionMaximum(
        val key: String = "",
        val value: Int = 0,
        var selected: Int = -1
) : Parcelable {
    /**
     * The non-null assertion holds for parcels this class writes, since key can never be null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(value)
        parcel.writeInt(selected)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterOptionMaximum> {
        override fun createFromParcel(parcel: Parcel): FilterOptionMaximum {
            return FilterOptionMaximum(parcel)
        }

        override fun newArray(size: Int): Array<FilterOptionMaximum?> {
            return arrayOfNulls(size)
        }
    }
}
