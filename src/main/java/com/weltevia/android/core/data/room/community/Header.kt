/*
 * Parcels the header shown on a feed entry. Five nullable strings go first, followed by an
 * overflow list of Overflow items and a Source, each behind a 1 or 0 presence flag. The Parcel
 * constructor, reached through the companion CREATOR, reads the values in exactly that order. A
 * mismatch in order or count between the two sides would misread every later value.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class Header(
        var verifiedIconUrl: String? = null,
        var iconColor: String? = null,
        var title: String? = null,
        var timestamp: String? = null,
        var image: String? = null,
        var overflow: ArrayList<Overflow>? = null,
        var source: Source? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                // Example: a list of three Overflow items arrives as 1, 3, then three Overflow
                // bodies, each read by Overflow.CREATOR.
                val size = parcel.readInt()
                val arrayList = ArrayList<Overflow>(size)
                for (i in 0 until size) {
                    arrayList.add(Overflow.CREATOR.createFromParcel(parcel))
                }
                arrayList
            } else null,
            if (parcel.readInt() != 0) Source.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so the string fields need no
        // presence flag.
        parcel.writeString(verifiedIconUrl)
        parcel.writeString(iconColor)
        parcel.writeString(title)
        parcel.writeString(timestamp)
        parcel.writeString(image)
        if (overflow != null) {
            parcel.writeInt(1)
            // The size is written before the items so the reading loop knows how many Overflow
            // bodies follow.
            parcel.writeInt(overflow!!.size)
            overflow!!.map { part ->
                part.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (source != null) {
            parcel.writeInt(1)
            source?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Header> {
        override fun createFromParcel(parcel: Parcel): Header {
            return Header(parcel)
        }

        override fun newArray(size: Int): Array<Header?> {
            return arrayOfNulls(size)
        }
    }
}
