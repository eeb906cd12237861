/*
 * Text with an optional Highlight, made Parcelable by hand. The writer puts the text, then a 1 or
 * 0 flag, then the highlight's own data only when the flag is 1. The parcel constructor reads them
 * back in that same order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class TextHighlight(
    var text: String,
    var highlight: Highlight? = null
) : Parcelable {
    /**
     * readString()!! throws if text came back null. A nonzero flag makes Highlight's CREATOR read
     * the nested fields from the same parcel position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().run { if (this != 0) Highlight.CREATOR.createFromParcel(parcel) as Highlight else null }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        highlight?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion is named CREATOR, Android can find it as the static CREATOR field when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<TextHighlight> {
        override fun createFromParcel(parcel: Parcel): TextHighlight {
            return TextHighlight(parcel)
        }

        override fun newArray(size: Int): Array<TextHighlight?> {
            return arrayOfNulls(size)
        }
    }
}
