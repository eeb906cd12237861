/*
 * Groups named badges with an optional nudge; as a composite view model it exposes its badges as
 * child items, and it can be parcelled. Parcel order is name, then a 0/1 presence flag followed by
 * the nudge, then the badge count and each badge.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class BadgeSection(
    val name: String,
    var nudge: BadgeNudge? = null,
    val badges: List<Badge>
) : CompositeViewModel, Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            if (parcel.readInt() != 0) BadgeNudge.CREATOR.createFromParcel(parcel) else null,
            mutableListOf<Badge>().apply { (0 until parcel.readInt()).forEach { add(Badge.CREATOR.createFromParcel(parcel)) } })
    /**
     * Returns the badge list itself as the children, so each Badge is handed on directly as a
     * ViewModel.
     */
    override fun getItems(): List<ViewModel> {
        return badges
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            // nudge is a var, so it is copied to a local to let the null check smart-cast it.
            val currentNudge = nudge
            if (currentNudge != null) {
                parcel.writeInt(1)
                currentNudge.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            writeInt(badges.size)
            badges.forEach { it.writeToParcel(this, 0) }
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
