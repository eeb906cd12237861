/*
 * Bundles a button text, an optional action and a highlight, and round-trips them through an
 * Android Parcel in the fixed order text, action flag plus action, then highlight.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class Cta(
    val text: String,
    val action: HcCtaAction?,
    val highlight: Highlight
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().takeIf { it != 0 }?.let { HcCtaAction.CREATOR.createFromParcel(parcel) },
        Highlight.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        // The int marker lets a null action survive: 0 is written alone, while 1 comes before the
        // action's own fields.
        if (action != null) {
            parcel.writeInt(1)
            action.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Highlight has no marker because it is non-null, so the reader always parses it directly.
        highlight.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Cta> {
        override fun createFromParcel(parcel: Parcel): Cta {
            return Cta(parcel)
        }

        override fun newArray(size: Int): Array<Cta?> {
            return arrayOfNulls(size)
        }
    }
}
