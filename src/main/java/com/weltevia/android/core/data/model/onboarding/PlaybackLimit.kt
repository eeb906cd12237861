/*
 * Holds two Double limits, timesAllowed and durationLimit, which both default to 0.0 and are
 * parcelled as two plain doubles.
 */
package com.weltevia.android.core.data.model.onboarding

import android.os.Parcel
import android.os.Parcelable

class PlaybackLimit(
    var timesAllowed: Double = 0.0,
    var durationLimit: Double = 0.0
) : Parcelable {
    /**
     * Reads timesAllowed and then durationLimit, matching the write order. This class writes no
     * presence flag itself, so ApptivMetadata writes one before it because its field is nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(timesAllowed)
        parcel.writeDouble(durationLimit)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PlaybackLimit> {
        override fun createFromParcel(parcel: Parcel): PlaybackLimit = PlaybackLimit(parcel)

        override fun newArray(size: Int): Array<PlaybackLimit?> = arrayOfNulls(size)
    }
}
