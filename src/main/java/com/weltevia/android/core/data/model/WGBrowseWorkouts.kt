/*
 * A HomeItem that holds a list of WorkoutClass entries and an optional background color, and
 * writes them to and rebuilds them from an Android Parcel. Each workout writes its own fields, so
 * the list's layout depends on WorkoutClass keeping its reads and writes in step.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class WGBrowseWorkouts(
        val workouts: List<WorkoutClass>,
        val backgroundColor: String? = null
) : HomeItem {
    companion object CREATOR : Parcelable.Creator<WGBrowseWorkouts> {
        override fun createFromParcel(parcel: Parcel): WGBrowseWorkouts {
            return WGBrowseWorkouts(parcel)
        }

        override fun newArray(size: Int): Array<WGBrowseWorkouts?> {
            return arrayOfNulls(size)
        }
    }

    // The list is stored as its size followed by each workout's own parcel data
    private constructor(parcel: Parcel) : this(
            parcel.readInt().let { size ->
                ArrayList<WorkoutClass>(size).apply {
                    // Each entry is rebuilt with the creator returned for WorkoutClass. After size
                    // entries have been read, the next value must be the color string.
                    repeat(size) { add(parcelableCreator<WorkoutClass>().createFromParcel(parcel)) }
                }
            },
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the reader knows how many entries follow. For example, two
        // workouts give the count 2, then two workout blocks, then backgroundColor. An empty list
        // writes 0 and no entries.
        parcel.writeInt(workouts.size)
        for (workout in workouts) {
            workout.writeToParcel(parcel, 0)
        }
        parcel.writeString(backgroundColor)
    }

    override fun describeContents(): Int {
        return 0
    }

}
