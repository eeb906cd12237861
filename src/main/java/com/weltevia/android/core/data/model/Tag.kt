/*
 * Pairs display text with a StyledIcon and sends both through a Parcel in a fixed order. The text
 * string goes first, then the icon through its own writeToParcel. The constructor mirrors this by
 * reading the string and handing the rest to StyledIcon.CREATOR.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class Tag(
        val text: String,
        val styledIcon: StyledIcon

) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        StyledIcon.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        styledIcon.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tag> = object : Parcelable.Creator<Tag> {
            override fun createFromParcel(source: Parcel): Tag = Tag(source)
            override fun newArray(size: Int): Array<Tag?> = arrayOfNulls(size)
        }
    }
}
