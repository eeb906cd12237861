/*
 * Wraps a list of WorkoutClass, parcelled as a count followed by each workout's own data. Each
 * workout is read back with the creator from parcelableCreator<WorkoutClass>().
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class QuickFindResults(
    val workouts: List<WorkoutClass>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(workouts.size)
        workouts.forEach { it.writeToParcel(parcel, 0) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuickFindResults> = object : Parcelable.Creator<QuickFindResults> {
            override fun createFromParcel(parcel: Parcel): QuickFindResults {
                // Example: a count of 2 means exactly two workout records follow, read back to
                // back.
                val count = parcel.readInt()
                val workouts = ArrayList<WorkoutClass>(count)
                repeat(count) {
                    workouts.add(parcelableCreator<WorkoutClass>().createFromParcel(parcel))
                }
                return QuickFindResults(workouts)
            }

            override fun newArray(size: Int): Array<QuickFindResults?> = arrayOfNulls(size)
        }
    }
}
