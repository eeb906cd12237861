package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable

/**
 * One reaction button of a post (confetti or comment): how many reactions it has and the id of
 * the user's own reaction, if any.
 */
data class Confetti(
    var count: Int? = null,
    var existingReactionId: String? = null
) : Parcelable {
    /**
     * Reads the count flag, the count only when the flag is nonzero, then the reaction id.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        count?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(existingReactionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Confetti> {
        override fun createFromParcel(parcel: Parcel): Confetti {
            return Confetti(parcel)
        }

        override fun newArray(size: Int): Array<Confetti?> {
            return arrayOfNulls(size)
        }
    }
}
