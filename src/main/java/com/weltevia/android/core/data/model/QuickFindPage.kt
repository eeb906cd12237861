/*
 * Holds a titled page with a collapse state and a list of QuickFindGroup, parcelled as title,
 * collapse int, group count, and then each group's own data. createFromParcel reads in the same
 * order and rebuilds each group through QuickFindGroup.CREATOR. The page layout therefore stays
 * aligned only if each group reads back exactly what it wrote.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class QuickFindPage(
    val title: String,
    var isCollapsed: Boolean,
    val groups: List<QuickFindGroup>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(if (isCollapsed) 1 else 0)
        parcel.writeInt(groups.size)
        groups.forEach { it.writeToParcel(parcel, 0) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuickFindPage> = object : Parcelable.Creator<QuickFindPage> {
            override fun createFromParcel(parcel: Parcel): QuickFindPage {
                val title = parcel.readString()
                val isCollapsed = parcel.readInt() != 0
                // The count sizes the list and drives the loop; a count of 0 gives an empty group
                // list.
                val count = parcel.readInt()
                val groups = ArrayList<QuickFindGroup>(count)
                repeat(count) {
                    groups.add(QuickFindGroup.CREATOR.createFromParcel(parcel))
                }
                return QuickFindPage(title!!, isCollapsed, groups)
            }

            override fun newArray(size: Int): Array<QuickFindPage?> = arrayOfNulls(size)
        }
    }
}
