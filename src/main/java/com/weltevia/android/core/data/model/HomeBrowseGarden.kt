/*
 * Holds a home-screen block of colours, texts and categories, and flattens it into an Android
 * Parcel and back. writeToParcel writes five strings, then the category count, then each category
 * in list order. The Parcel constructor reads them back in exactly that order, so a change to one
 * side must be mirrored in the other.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class HomeBrowseGarden(
    var backgroundColor: String? = null,
    var frontColor: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var upsale: String? = null,
    val categories: MutableList<HomeBrowseGardenCategory>
): HomeItem, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        mutableListOf<HomeBrowseGardenCategory>().apply {
            // The count is read first, so a 3 here pulls three categories from the parcel, and a 0
            // leaves the list empty.
            repeat(parcel.readInt()) { add(HomeBrowseGardenCategory.CREATOR.createFromParcel(parcel)) }
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backgroundColor)
        parcel.writeString(frontColor)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(upsale)
        parcel.writeInt(categories.size)
        categories.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeBrowseGarden> {
        override fun createFromParcel(parcel: Parcel): HomeBrowseGarden {
            return HomeBrowseGarden(parcel)
        }

        override fun newArray(size: Int): Array<HomeBrowseGarden?> {
            return arrayOfNulls(size)
        }
    }
}
