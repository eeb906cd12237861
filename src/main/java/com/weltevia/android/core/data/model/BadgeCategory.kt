/*
 * BadgeCategory carries a badge category's name, image, progress and colours across a Parcel.
 * writeToParcel and the Parcel constructor share one order: name, image, the flagged progress,
 * mainColor, backgroundColor. A change to either side must be matched on the other. Every field
 * may be null, so the strings are read without assertions.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class BadgeCategory(
    val name: String?,
    val image: String?,
    val progress: BadgeProgress?,
    val mainColor: String?,
    val backgroundColor: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            BadgeProgress.CREATOR.createFromParcel(parcel) as BadgeProgress
        } else null,
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(image)
        // Null progress takes just one int, 0, and no progress data is written after it.
        if (progress != null) {
            parcel.writeInt(1)
            progress.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(mainColor)
        parcel.writeString(backgroundColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BadgeCategory> {
        override fun createFromParcel(parcel: Parcel): BadgeCategory {
            return BadgeCategory(parcel)
        }

        override fun newArray(size: Int): Array<BadgeCategory?> {
            return arrayOfNulls(size)
        }
    }
}
