/*
 * Parcels two optional Confetti values, confetti first and then comment, each behind a 1 or 0
 * presence marker. Both slots are decoded with Confetti.CREATOR, so the constructor must read them
 * in the same order that writeToParcel writes them.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable

data class Buttons(
    var confetti: Confetti? = null,
    var comment: Confetti? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            Confetti.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            Confetti.CREATOR.createFromParcel(parcel)
        } else {
            null
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // If only confetti is set, this writes 1, its payload, then 0. On reading, the trailing 0
        // leaves comment null.
        confetti?.let {
            parcel.writeInt(1)
            confetti!!.writeToParcel(parcel, 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        comment?.let {
            parcel.writeInt(1)
            comment!!.writeToParcel(parcel, 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Buttons> {
        override fun createFromParcel(parcel: Parcel): Buttons {
            return Buttons(parcel)
        }

        override fun newArray(size: Int): Array<Buttons?> {
            return arrayOfNulls(size)
        }
    }
}
