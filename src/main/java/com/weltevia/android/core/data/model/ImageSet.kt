/*
 * Five optional image strings that pass between Android components inside a Parcel. A Parcel holds
 * no field names, so writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class ImageSet(
    var icon: String? = null,
    var background: String? = null,
    var expandedBackground: String? = null,
    var shareable: String? = null,
    var averageColor: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(background)
        parcel.writeString(expandedBackground)
        parcel.writeString(shareable)
        parcel.writeString(averageColor)
    }

    override fun describeContents(): Int {
        // Zero means none of the contents are file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageSet> {
        /**
         * Reads positionally into icon, background, expandedBackground, shareable and
         * averageColor, matching the write order. Reordering either side would swap values.
         */
        override fun createFromParcel(parcel: Parcel): ImageSet {
            return ImageSet(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ImageSet?> {
            return arrayOfNulls(size)
        }
    }
}
