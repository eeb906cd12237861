/*
 * Holds the same five optional image strings as ImageSet, but averageColor comes second in both
 * the constructor and the parcel order. A parcel from one class therefore cannot be read as the
 * other.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class Images(
    val icon: String? = null,
    var averageColor: String? = null,
    var background: String? = null,
    val expandedBackground: String? = null,
    val shareable: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(averageColor)
        parcel.writeString(background)
        parcel.writeString(expandedBackground)
        parcel.writeString(shareable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Images> {
        /**
         * Positional reads fill icon, averageColor, background, expandedBackground and shareable,
         * mirroring writeToParcel; null strings come back as null.
         */
        override fun createFromParcel(parcel: Parcel): Images {
            return Images(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Array of nulls, sized for the framework to fill when unparceling arrays.
         */
        override fun newArray(size: Int): Array<Images?> {
            return arrayOfNulls(size)
        }
    }
}
