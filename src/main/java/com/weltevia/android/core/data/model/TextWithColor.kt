/*
 * Optional title, text and two color strings, parcelled as four strings in a fixed order. The
 * parcel constructor reads them back in that order, and any of them may be null.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class TextWithColor(
    var title: String? = null,
    var text: String? = null,
    var textColor: String? = null,
    var backgroundColor: String? = null
) : Parcelable {
    /**
     * The order matches writeToParcel: title, text, textColor, backgroundColor. Changing one side
     * alone would swap values between fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeString(textColor)
        parcel.writeString(backgroundColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextWithColor> = Creator()
    }

    class Creator : Parcelable.Creator<TextWithColor> {
        override fun createFromParcel(parcel: Parcel): TextWithColor {
            return TextWithColor(parcel)
        }

        override fun newArray(size: Int): Array<TextWithColor?> {
            return arrayOfNulls(size)
        }
    }
}
