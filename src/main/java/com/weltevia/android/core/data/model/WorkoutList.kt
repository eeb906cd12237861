/*
 * Wraps an optional list of WorkoutClass items and parcels it, keeping null distinct from an empty
 * list. writeToParcel writes 0 for null, or else 1, the size and each item. The Parcel constructor
 * reads the same layout and builds each item through parcelableCreator.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class WorkoutList(
        var workouts: List<WorkoutClass>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt().let { hasList ->
                if (hasList == 0) null else {
                    val workouts = emptyList<WorkoutClass>().toMutableList()
                    val size = parcel.readInt()
                    (0 until size).forEach { _ ->
                        workouts += parcelableCreator<WorkoutClass>().createFromParcel(parcel) as WorkoutClass
                    }

                    workouts
                }
            }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (workouts == null) {
            parcel.writeInt(0)
        } else {
            // For a list of two, the layout is 1, 2, then both item bodies; an empty list writes
            // 1, 0.
            parcel.writeInt(1)
            parcel.writeInt(workouts!!.size)
            workouts!!.forEach { it.writeToParcel(parcel, 0)}
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WorkoutList> {
        override fun createFromParcel(parcel: Parcel): WorkoutList {
            return WorkoutList(parcel)
        }

        override fun newArray(size: Int): Array<WorkoutList?> {
            return arrayOfNulls(size)
        }
    }
}
