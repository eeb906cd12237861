/*
 * Wraps a list of visit id strings so it can travel through an Android Parcel.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class VisitIds(var visitIds: List<String>) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the list size followed by each string. createStringArrayList on the read side
        // rebuilds an ArrayList from that size.
        parcel.writeStringList(visitIds)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VisitIds> {
        override fun createFromParcel(parcel: Parcel): VisitIds {
            return VisitIds(parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<VisitIds?> {
            return arrayOfNulls(size)
        }
    }

}
