/*
 * Flattens a list of Sticker values into a Parcel and rebuilds it: the size goes first, then each
 * sticker in turn with no per-item flag.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class Stickers(val stickers: List<Sticker>) : Parcelable {
    constructor(parcel: Parcel) : this(
        arrayListOf<Sticker>().apply {
            // The leading count says how many stickers to read; an empty list writes 0 and reads
            // back empty.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(Sticker.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(stickers.size)
        stickers.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Stickers> {
        override fun createFromParcel(parcel: Parcel) = Stickers(parcel)
        override fun newArray(size: Int): Array<Stickers?> = arrayOfNulls(size)
    }
}
