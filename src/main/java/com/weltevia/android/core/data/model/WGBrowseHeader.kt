/*
 * A home-list header item holding a title and an optional background colour, parceled as two
 * strings in title-then-colour order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class WGBrowseHeader(val title: String, val backgroundColor: String? = null): HomeItem, Parcelable {

    /**
     * Reads back the two strings in the same order writeToParcel emits them.
     */
    constructor(source: Parcel): this(
            source.readString(),
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            this?.writeString(title)
            this?.writeString(backgroundColor)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR: Parcelable.Creator<WGBrowseHeader> {
        override fun createFromParcel(source: Parcel) = WGBrowseHeader(source)
        override fun newArray(size: Int) = arrayOfNulls<WGBrowseHeader>(size)
    }
}
