/*
 * Holds monthly and yearly text and passes it through a Parcel as two nullable strings. The
 * constructor must read them in the order writeToParcel writes them, monthly first and yearly
 * second; swapping either side would swap the two values.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class PlanTransparency(
        var monthly: String? = null,
        var yearly: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(monthly)
        parcel.writeString(yearly)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlanTransparency> {
        override fun createFromParcel(parcel: Parcel): PlanTransparency {
            return PlanTransparency(parcel)
        }

        override fun newArray(size: Int): Array<PlanTransparency?> {
            return arrayOfNulls(size)
        }
    }
}
