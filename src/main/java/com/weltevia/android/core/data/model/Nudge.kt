/*
 * Holds four optional strings and carries them across a Parcel, writing them in declaration order
 * and reading them back in that same order in CREATOR.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class Nudge(var text: String? = null, var textColor: String? = null, var backgroundColor: String? = null, var icon: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order is the wire format: createFromParcel must read the same four strings in the
     * same sequence, and a null field round-trips as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(textColor)
        parcel.writeString(backgroundColor)
        parcel.writeString(icon)
    }

    companion object CREATOR : Parcelable.Creator<Nudge> {
        override fun createFromParcel(parcel: Parcel): Nudge {
            val text = parcel.readString()
            val textColor = parcel.readString()
            val backgroundColor = parcel.readString()
            val icon = parcel.readString()
            return Nudge(text, textColor, backgroundColor, icon)
        }

        override fun newArray(size: Int): Array<Nudge?> {
            return arrayOfNulls(size)
        }
    }
}
