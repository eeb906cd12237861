/*
 * Wraps a day count so it can travel in a parcel as a single int.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class DailyStreak(var days: Int) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<DailyStreak> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(days)
    }

    class Creator : Parcelable.Creator<DailyStreak> {
        override fun createFromParcel(`in`: Parcel): DailyStreak {
            // Reads exactly the one int written by writeToParcel; any int, including zero or
            // negative, round-trips unchanged.
            return DailyStreak(`in`.readInt())
        }

        override fun newArray(size: Int): Array<DailyStreak?> {
            return arrayOfNulls<DailyStreak>(size)
        }
    }
}
