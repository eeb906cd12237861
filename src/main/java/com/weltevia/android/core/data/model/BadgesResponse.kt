/*
 * Holds an optional title and an ordered list of BadgeSection items and moves them through a
 * Parcel. writeToParcel writes the title, the section count and then each section. The Parcel
 * constructor reads these in the same order and hands every section to BadgeSection.CREATOR, which
 * reads that section's own nudge and badges.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class BadgesResponse(
        val title: String?,
        val sections: List<BadgeSection>
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            mutableListOf<BadgeSection>().apply { (0 until parcel.readInt()).forEach { add(BadgeSection.CREATOR.createFromParcel(parcel)) } })
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeInt(sections.size)
            sections.forEach { it.writeToParcel(this, 0) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BadgesResponse> {
        override fun createFromParcel(parcel: Parcel): BadgesResponse {
            return BadgesResponse(parcel)
        }

        override fun newArray(size: Int): Array<BadgesResponse?> {
            return arrayOfNulls(size)
        }
    }
}
