/*
 * Pairs an activity type id with an optional, mutable list of workout types. writeToParcel stores
 * the id, a presence flag, the count and then each WorkoutType. createFromParcel reads them back
 * in that same order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class LogWorkoutData(
    val activityTypeId: String,
    var workoutTypes: List<WorkoutType>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activityTypeId)
        workoutTypes?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (item in it) {
                item.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LogWorkoutData> {
        override fun createFromParcel(parcel: Parcel): LogWorkoutData {
            val activityTypeId = parcel.readString()!!
            // A zero flag gives null rather than an empty list, so null and empty stay distinct
            // after a round trip.
            val workoutTypes = if (parcel.readInt() != 0) {
                val itemSize = parcel.readInt()
                ArrayList<WorkoutType>(itemSize).also {
                    // The loop counts down only to read itemSize entries. A size of 0 adds
                    // nothing.
                    for (i in itemSize downTo 1)
                        it.add(WorkoutType.createFromParcel(parcel))
                }
            } else {
                null
            }
            return LogWorkoutData(activityTypeId, workoutTypes)
        }

        override fun newArray(size: Int): Array<LogWorkoutData?> {
            return arrayOfNulls(size)
        }
    }
}
