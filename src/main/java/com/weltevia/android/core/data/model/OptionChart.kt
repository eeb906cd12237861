/*
 * Holds chart limits plus an optional reference line and parcels them, using an int presence
 * marker so the nullable line round-trips.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class OptionChart(val maxY: Float, val maxDuration: Long, val referenceLine: ReferenceLine? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // maxY and maxDuration go out before the marker and must be read back in this same
        // float-then-long order.
        parcel.writeFloat(maxY)
        parcel.writeLong(maxDuration)
        // Presence flag followed by the line itself
        if (referenceLine != null) {
            parcel.writeInt(1)
            referenceLine.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<OptionChart> {
        override fun createFromParcel(parcel: Parcel): OptionChart {
            val maxY = parcel.readFloat()
            val maxDuration = parcel.readLong()
            // Read the marker first: when it is 0 nothing else was written, so
            // ReferenceLine.CREATOR must not run or it would read past the data.
            val referenceLine = if (parcel.readInt() != 0) ReferenceLine.CREATOR.createFromParcel(parcel) else null
            return OptionChart(maxY, maxDuration, referenceLine)
        }

        override fun newArray(size: Int): Array<OptionChart?> {
            return arrayOfNulls(size)
        }
    }
}
