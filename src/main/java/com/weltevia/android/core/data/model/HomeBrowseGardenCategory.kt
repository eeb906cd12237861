/*
 * Holds one titled category of workouts and converts it to and from a Parcel. Fields go out as
 * title, icon, workout count, then each workout. The Parcel constructor must read them in that
 * same order, or every later field is misread, including any categories that HomeBrowseGarden
 * writes after this one.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class HomeBrowseGardenCategory(
    var title: String? = null,
    var icon: String? = null,
    var workouts: MutableList<WorkoutClass>): HomeItem, Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            mutableListOf<WorkoutClass>().apply {
                // The loop reads as many workouts as the count written by writeToParcel.
                repeat(parcel.readInt()) { add(parcelableCreator<WorkoutClass>().createFromParcel(parcel)) }
            }) {
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeInt(workouts.size)
        workouts.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeBrowseGardenCategory> {
        override fun createFromParcel(parcel: Parcel): HomeBrowseGardenCategory {
            return HomeBrowseGardenCategory(parcel)
        }

        override fun newArray(size: Int): Array<HomeBrowseGardenCategory?> {
            return arrayOfNulls(size)
        }
    }
}
