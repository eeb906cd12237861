/*
 * Holds six optional strings that style a highlighted element's background, text and border, and
 * writes them to and reads them from an Android Parcel. The Parcel holds six strings in a fixed
 * positional order, and the write and read sides must stay in step.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Colors and gradients for the background, text and border of a highlighted element.
 */
data class Highlight(
        val backgroundColor: String? = null,
        val backgroundGradient: String? = null,
        val textColor: String? = null,
        val textGradient: String? = null,
        val borderColor: String? = null,
        val borderGradient: String? = null) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes the strings in constructor order. createFromParcel reads them back by position, so
     * reordering one side without the other would swap colors and gradients between fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backgroundColor)
        dest.writeString(backgroundGradient)
        dest.writeString(textColor)
        dest.writeString(textGradient)
        dest.writeString(borderColor)
        dest.writeString(borderGradient)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Highlight> = object : Parcelable.Creator<Highlight> {
            // The six reads bind by position to the constructor, matching the write order:
            // background color and gradient, then text, then border.
            override fun createFromParcel(source: Parcel): Highlight = Highlight(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
            )
            override fun newArray(size: Int): Array<Highlight?> = arrayOfNulls(size)
        }
    }
}
