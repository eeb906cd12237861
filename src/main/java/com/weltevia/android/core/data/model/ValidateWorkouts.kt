/*
 * A list of strings that can be parcelled: writeToParcel writes it as a string list and CREATOR
 * rebuilds it with createStringArrayList.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

class ValidateWorkouts(data: List<String> = ArrayList()) : Parcelable {

    /**
     * Mutable after construction; the init block replaces this empty default with the constructor
     * argument.
     */
    var data: List<String> = ArrayList()

    init {
        this.data = data
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValidateWorkouts> {
        override fun createFromParcel(parcel: Parcel): ValidateWorkouts {
            // data is never null when written, so this !! only fails on parcels not written by
            // writeToParcel.
            return ValidateWorkouts(parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<ValidateWorkouts?> {
            return arrayOfNulls(size)
        }
    }
}
