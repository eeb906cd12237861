/*
 * Carries five optional strings (a title, an icon, body text and two colour values) across Android
 * parcels. writeToParcel writes them in a fixed order and the CREATOR reads them back by position,
 * so both sides must keep the same field order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class TextWithColors(
    var title: String? = null,
    var icon: String? = null,
    var text: String? = null,
    var textColor: String? = null,
    var backgroundColor: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null field is written as a null string, and readString returns it as null, so every
        // property can stay optional.
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeString(text)
        parcel.writeString(textColor)
        parcel.writeString(backgroundColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextWithColors> {
        override fun createFromParcel(parcel: Parcel): TextWithColors {
            return TextWithColors(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<TextWithColors?> {
            return arrayOfNulls(size)
        }
    }

}
