/*
 * A HomeItem that holds one mutable title and writes it to and rebuilds it from an Android Parcel
 * through CREATOR.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class WalledGardenShowAll(var title: String = ""): HomeItem {

    companion object CREATOR : Parcelable.Creator<WalledGardenShowAll> {
        override fun createFromParcel(parcel: Parcel): WalledGardenShowAll {
            return WalledGardenShowAll(parcel)
        }

        override fun newArray(size: Int): Array<WalledGardenShowAll?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the one string that writeToParcel writes. The parcel layout holds only this title.
     */
    private constructor(parcel: Parcel) : this(parcel.readString())

    /**
     * Any field added to the class must be written here and read in the private constructor in the
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

}
