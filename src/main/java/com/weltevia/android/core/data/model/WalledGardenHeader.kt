/*
 * A HomeItem with mutable title, subtitle and Background fields that writes them to and rebuilds
 * them from an Android Parcel. The nested Background is written through its own writeToParcel and
 * read back with Background.CREATOR.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class WalledGardenHeader(
        var title: String? = null,
        var subtitle: String?,
        var background: Background? = null
): HomeItem {

    companion object CREATOR : Parcelable.Creator<WalledGardenHeader> {
        override fun createFromParcel(parcel: Parcel): WalledGardenHeader {
            return WalledGardenHeader(parcel)
        }

        override fun newArray(size: Int): Array<WalledGardenHeader?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                Background.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        // Writes 1 and then the Background's data, or only 0 for null. This matches the flag check
        // in the private constructor.
        if (background != null) {
            parcel.writeInt(1)
            // background is a var, so Kotlin does not smart-cast it after the null check, and the
            // !! is needed here.
            background!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
