/*
 * Stores a single hasFreeShare flag and writes it to a parcel as an int.
 */
package com.weltevia.android.core.data.model.onboarding

import android.os.Parcel
import android.os.Parcelable

class GlobalValue(
    var hasFreeShare: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 for true and 0 for false. The parcel constructor treats any nonzero int as
        // true.
        parcel.writeInt(if (hasFreeShare) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GlobalValue> {
        override fun createFromParcel(parcel: Parcel): GlobalValue = GlobalValue(parcel)

        override fun newArray(size: Int): Array<GlobalValue?> = arrayOfNulls(size)
    }
}
