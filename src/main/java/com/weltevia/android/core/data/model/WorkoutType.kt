/*
 * A selectable workout type that can travel in a Parcel, with display name, icon URL and an
 * optional list of field names. The Parcel constructor and writeToParcel must use the same field
 * order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class WorkoutType(
    var workoutType: String,
    var displayName: String,
    var iconUrl: String,
    var fields: List<String>? = null,
    var isSelected: Boolean = false
): Parcelable {
    /**
     * The three strings use !!, so a null in any of them throws; a list written as null reads back
     * as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList(),
        parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(workoutType)
        parcel.writeString(displayName)
        parcel.writeString(iconUrl)
        parcel.writeStringList(fields)
        // Stored as 1 or 0 because it is read back as readInt() != 0.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WorkoutType> {
        override fun createFromParcel(parcel: Parcel): WorkoutType {
            return WorkoutType(parcel)
        }

        override fun newArray(size: Int): Array<WorkoutType?> {
            return arrayOfNulls(size)
        }
    }

}
