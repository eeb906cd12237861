/*
 * Holds the text and color styling strings of a home tag and passes them through an Android
 * Parcel. The four nullable strings are written in a fixed order, and the Parcel constructor reads
 * them back in that same order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class HomeTag(
        val backgroundGradient: String? = null,
        val backgroundColor: String? = null,
        val textColor: String? = null,
        val text: String? = null
) : Parcelable {

    /**
     * The read order here must match writeToParcel exactly, because swapping two reads would
     * silently put, say, the textColor value into backgroundColor.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backgroundGradient)
        parcel.writeString(backgroundColor)
        parcel.writeString(textColor)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val DIAGONAL = "diagonal"
        const val HORIZONTAL = "horizontal"

        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeTag> {
            override fun createFromParcel(parcel: Parcel): HomeTag {
                return HomeTag(parcel)
            }

            override fun newArray(size: Int): Array<HomeTag?> {
                return arrayOfNulls(size)
            }
        }
    }
}
