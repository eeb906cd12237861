/*
 * Holds the bottom and top colors of a gradient as strings and makes them Parcelable.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class BackgroundOverlayGradient(
    val bottomColor: String,
    val topColor: String
) : Parcelable {
    /**
     * Reads bottomColor first, then topColor, mirroring writeToParcel; both sides must keep the
     * same order or the colors come back swapped.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bottomColor)
        parcel.writeString(topColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BackgroundOverlayGradient> {
        override fun createFromParcel(parcel: Parcel): BackgroundOverlayGradient {
            return BackgroundOverlayGradient(
                parcel
            )
        }

        override fun newArray(size: Int): Array<BackgroundOverlayGradient?> {
            return arrayOfNulls(size)
        }
    }
}
