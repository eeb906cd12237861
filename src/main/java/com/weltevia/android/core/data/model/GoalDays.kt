/*
 * Wraps an array of day values so it can travel in a Parcel, written as a count followed by one
 * int per entry and rebuilt in that order by CREATOR.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class GoalDays(var days: Array<Int>) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val size = days.size
        // The count goes first so createFromParcel knows how many ints to read back.
        parcel.writeInt(size)
        for (i in 0 until size) {
            parcel.writeInt(days[i])
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoalDays> {
        override fun createFromParcel(parcel: Parcel): GoalDays {
            val size = parcel.readInt()
            val days = Array(size, { parcel.readInt() })
            return GoalDays(days)
        }

        override fun newArray(size: Int): Array<GoalDays?> {
            return arrayOfNulls(size)
        }
    }
}
