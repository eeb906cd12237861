/*
 * Holds a labelled y position and makes it Parcelable, writing the float before the string so that
 * the Creator can read them back in that order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class ReferenceLine(
        val y: Float,
        val label: String): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeFloat(y)
        writeString(label)
    }

    class Creator: Parcelable.Creator<ReferenceLine> {
        override fun createFromParcel(parcel: Parcel): ReferenceLine {
            // Reads by position: y first, then label, matching writeToParcel.
            return ReferenceLine(parcel.readFloat(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ReferenceLine?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
