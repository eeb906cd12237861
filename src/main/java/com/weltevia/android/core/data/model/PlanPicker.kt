/*
 * Flattens a title and an optional list of Step items into a Parcel and rebuilds them from it.
 * writeToParcel and the Parcel constructor share one field order: the title, then a presence
 * marker, then the count and each Step in turn. CREATOR sends every read through that constructor.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class PlanPicker(
    var title: String? = null,
    var bullets: MutableList<Step>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        // A non-zero marker precedes the size and the bullets; zero means no list
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            ArrayList<Step>(size).apply {
                repeat(size) { add(Step.CREATOR.createFromParcel(parcel)) }
            }
        } else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // A local copy lets the null check smart-cast the mutable property for the loop below.
        val bullets = bullets
        if (bullets != null) {
            parcel.writeInt(1)
            parcel.writeInt(bullets.size)
            for (step in bullets) {
                step.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlanPicker> {
        override fun createFromParcel(parcel: Parcel): PlanPicker {
            return PlanPicker(parcel)
        }

        override fun newArray(size: Int): Array<PlanPicker?> {
            return arrayOfNulls(size)
        }
    }
}
