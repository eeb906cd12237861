/*
 * A chart point pairing a long duration with a float y value and an optional description,
 * parcelled in that fixed order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class DataChart(
        val duration: Long,
        val y: Float,
        val description: String? = null
) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<DataChart> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(duration)
        parcel.writeFloat(y)
        parcel.writeString(description)
    }

    class Creator : Parcelable.Creator<DataChart> {
        override fun createFromParcel(`in`: Parcel): DataChart {
            // Reads long, float, then string to mirror writeToParcel; a null description is
            // written and read back as null.
            return DataChart(`in`.readLong(), `in`.readFloat(), `in`.readString())
        }

        override fun newArray(size: Int): Array<DataChart?> {
            return arrayOfNulls<DataChart>(size)
        }
    }
}
