/*
 * Carries a single visitor id string through an Android Parcel.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class Visitor(var visitorId: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The parcel holds only this one string, so the one write here matches the one read in
        // createFromParcel.
        parcel.writeString(visitorId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Visitor> {
        override fun createFromParcel(parcel: Parcel): Visitor {
            return Visitor(
                visitorId = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Visitor?> {
            return arrayOfNulls(size)
        }
    }

}
