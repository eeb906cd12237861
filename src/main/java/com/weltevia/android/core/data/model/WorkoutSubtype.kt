/*
 * A workout subtype that can travel in a Parcel. The secondary constructor reads fields in exactly
 * the order writeToParcel writes them: tag, displayOrder, then name.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class WorkoutSubtype(
    val tag: String? = null,
    var displayOrder: Int? = 0,
    var name: String
) :  Parcelable {
    /**
     * Reads must mirror writeToParcel; name uses !!, so a null string in that slot throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        // displayOrder is preceded by a presence flag
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tag)
        // A local copy lets the nullable var be smart-cast to Int.
        val order = displayOrder
        if (order != null) {
            // For example, displayOrder 3 writes 1 then 3, while null writes only 0.
            parcel.writeInt(1)
            parcel.writeInt(order)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WorkoutSubtype> {

        override fun createFromParcel(parcel: Parcel): WorkoutSubtype = WorkoutSubtype(parcel)

        override fun newArray(size: Int): Array<WorkoutSubtype?> = arrayOfNulls(size)
    }
}
