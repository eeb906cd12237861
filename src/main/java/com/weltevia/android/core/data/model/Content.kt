package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The attributes of an interstitial slide. The app reads none of them; it only carries the slide.
 */
class Content : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Content> = object : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel): Content = Content()

            override fun newArray(size: Int): Array<Content?> = arrayOfNulls(size)
        }
    }
}
