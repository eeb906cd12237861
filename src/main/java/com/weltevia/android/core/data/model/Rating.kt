/*
 * Holds an optional average and count, and parcels each one as a presence flag followed by its
 * value. The Parcel constructor reads them back in that order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class Rating(
        val average: Double? = null,
        val count: Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null) {
    }

    /**
     * An absent value writes only 0, so a reader must check the flag before reading the value. For
     * example, average 4.5 with a null count writes 1, 4.5, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (average != null) {
            dest.writeInt(1)
            dest.writeDouble(average!!)
        } else {
            dest.writeInt(0)
        }
        if (count != null) {
            dest.writeInt(1)
            dest.writeInt(count!!)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR makes it the static CREATOR field that Android uses to
     * rebuild Rating instances.
     */
    companion object CREATOR : Parcelable.Creator<Rating> {
        override fun createFromParcel(parcel: Parcel): Rating {
            return Rating(parcel)
        }

        override fun newArray(size: Int): Array<Rating?> {
            return arrayOfNulls(size)
        }
    }
}
