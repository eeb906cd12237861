/*
 * Groups optional timeline, plan picker and plan transparency data and flattens it into an Android
 * Parcel and back. Each of the three nested objects is written as a presence flag followed by its
 * own fields. createFromParcel reads them in the same order: timeline, planPicker, then plans.
 * Reordering either side misaligns every later read.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * With all three fields null, the parcel holds only three 0 ints.
 */
data class ViewDataTransparency(
    var timeline: Timeline? = null,

    var planPicker: PlanPicker? = null,

    var plans: PlanTransparency? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable parcelable is preceded by a 1/0 presence flag
        val timeline = timeline
        if (timeline != null) {
            parcel.writeInt(1)
            timeline.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val planPicker = planPicker
        if (planPicker != null) {
            parcel.writeInt(1)
            planPicker.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val plans = plans
        if (plans != null) {
            parcel.writeInt(1)
            plans.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ViewDataTransparency> {
        override fun createFromParcel(parcel: Parcel): ViewDataTransparency {
            // Each readInt() consumes the flag before the nested CREATOR takes over. That CREATOR
            // continues reading from the Parcel's current position and leaves it at the next flag.
            return ViewDataTransparency(
                timeline = if (parcel.readInt() != 0) Timeline.CREATOR.createFromParcel(parcel) else null,
                planPicker = if (parcel.readInt() != 0) PlanPicker.CREATOR.createFromParcel(parcel) else null,
                plans = if (parcel.readInt() != 0) PlanTransparency.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<ViewDataTransparency?> {
            return arrayOfNulls(size)
        }
    }
}
