/*
 * Holds a badge's progress values (two bound labels, an optional percentage and an optional
 * description) and flattens them into an Android Parcel and back. The Parcel constructor must read
 * the fields in exactly the order writeToParcel writes them: lowerBound, upperBound, a presence
 * flag with the percentage, then description.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class BadgeProgress(
        val lowerBound: String?,
        val upperBound: String?,
        val percentage: Double?,
        val description: String? = null
) : Parcelable {

    /**
     * Reads the flag first; a non-zero int means a double follows, while zero makes percentage
     * null and consumes nothing more.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lowerBound)
        parcel.writeString(upperBound)
        // A leading 1 marks a present percentage, 0 a missing one
        if (percentage != null) {
            parcel.writeInt(1)
            parcel.writeDouble(percentage)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BadgeProgress> {
        override fun createFromParcel(parcel: Parcel): BadgeProgress {
            return BadgeProgress(parcel)
        }

        override fun newArray(size: Int): Array<BadgeProgress?> {
            return arrayOfNulls(size)
        }
    }
}
