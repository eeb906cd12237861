/*
 * Holds a titled group of FeedContent items and parcels it, writing the list as a count followed
 * by each item's own parcel data.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class OtherItems(val subtitle: String, val title: String, val items: List<FeedContent>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(subtitle)
            writeString(title)
            // Items are written back to back with no separators, so the reader needs this count;
            // an empty list writes only 0.
            writeInt(items.size)
            items.forEach {
                it.writeToParcel(this, 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<OtherItems> {
        override fun createFromParcel(parcel: Parcel): OtherItems {
            // The !! throws on a null string, which writeToParcel does not produce because both
            // fields are non-null.
            val subtitle = parcel.readString()!!
            val title = parcel.readString()!!

            val itemsSize = parcel.readInt()
            val items = ArrayList<FeedContent>(itemsSize)
            repeat(itemsSize) {
                items.add(FeedContent.CREATOR.createFromParcel(parcel))
            }

            return OtherItems(subtitle, title, items)
        }

        override fun newArray(size: Int): Array<OtherItems?> {
            return arrayOfNulls(size)
        }
    }
}
