/*
 * Holds a button's text and its text and background colours, all nullable, and round-trips them
 * through an Android Parcel as three strings.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter

/**
 * Gson parses this type from JSON with DeserializerCtaButton instead of its default reflective
 * mapping.
 */
@JsonAdapter(DeserializerCtaButton::class)
data class CtaButton(
    val textColor: String?,
    val backgroundColor: String?,
    val text: String?
) : Parcelable {
    /**
     * Reads the strings in the same order writeToParcel writes them; since writeString accepts
     * null, no presence markers are needed.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(textColor)
        parcel.writeString(backgroundColor)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CtaButton> {
        override fun createFromParcel(parcel: Parcel): CtaButton {
            return CtaButton(parcel)
        }

        override fun newArray(size: Int): Array<CtaButton?> {
            return arrayOfNulls(size)
        }
    }
}
