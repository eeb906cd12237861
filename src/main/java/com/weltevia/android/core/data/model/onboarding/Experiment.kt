/*
 * Holds an experiment's name and variant as a Parcelable pair.
 */
package com.weltevia.android.core.data.model.onboarding

import android.os.Parcel
import android.os.Parcelable

class Experiment(val name: String, val variant: String) : Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them, name first and then variant.
     * Changing the order on only one side would swap the two values on restore.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(variant)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Experiment> {
        override fun createFromParcel(parcel: Parcel): Experiment = Experiment(parcel)

        override fun newArray(size: Int): Array<Experiment?> = arrayOfNulls(size)
    }
}
