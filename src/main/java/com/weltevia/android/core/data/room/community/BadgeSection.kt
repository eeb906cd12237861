/*
 * Carries a badge list and an optional call to action across Android Parcels. The parcel
 * constructor reads the fields in exactly the order that writeToParcel writes them, so the two
 * must change together.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable

import com.weltevia.android.core.data.model.Badge
import com.weltevia.android.core.data.model.BadgeDetails

data class BadgeSection(
    var badges: List<Badge>,
    var cta: BadgeDetails.Cta?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<Badge>().apply {
            // The range is built once, so the count is read a single time before the loop runs. An
            // empty list round-trips as a zero count and comes back as an empty list, never null.
            for (i in 0 until parcel.readInt()) {
                add(Badge.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() != 0) {
            BadgeDetails.Cta.CREATOR.createFromParcel(parcel)
        } else {
            null
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(badges.size)
        badges.map {
            it.writeToParcel(parcel, 0)
        }
        // A 1 or 0 presence marker goes before the optional cta. For example, two badges and no
        // cta write 2, badge, badge, 0.
        cta?.let {
            parcel.writeInt(1)
            cta!!.writeToParcel(parcel, 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BadgeSection> {
        override fun createFromParcel(parcel: Parcel): BadgeSection {
            return BadgeSection(parcel)
        }

        override fun newArray(size: Int): Array<BadgeSection?> {
            return arrayOfNulls(size)
        }
    }
}
