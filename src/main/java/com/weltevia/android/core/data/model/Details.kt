package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The details part of a subscribe screen. The app reads none of it; it only carries the screen.
 */
class Details : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Details> = object : Parcelable.Creator<Details> {
            override fun createFromParcel(parcel: Parcel): Details = Details()

            override fun newArray(size: Int): Array<Details?> = arrayOfNulls(size)
        }
    }
}
