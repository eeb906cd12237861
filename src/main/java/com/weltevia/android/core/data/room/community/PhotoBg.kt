/*
 * Holds a background image string, an optional width and height and a color string, written to a
 * Parcel in that order.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable

data class PhotoBg(
        var image: String? = null,
        var imageWidth: Float? = null,
        var imageHeight: Float? = null,
        var color: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(image)
        // writeFloat takes a non-null float, so each nullable dimension gets its own flag. For
        // example, width 320f with no height writes 1, 320f, 0, then the color.
        if (imageWidth != null) {
            writeInt(1)
            parcel.writeFloat(imageWidth!!)
        } else writeInt(0)
        if (imageHeight != null) {
            writeInt(1)
            parcel.writeFloat(imageHeight!!)
        } else writeInt(0)
        writeString(color)
    }

    class Creator : Parcelable.Creator<PhotoBg> {
        override fun createFromParcel(parcel: Parcel) = PhotoBg(
                parcel.readString(),
                parcel.run {
                    // Each flag is read before its float, so a 0 flag skips the float read and the
                    // following fields stay aligned with what was written.
                    if (readInt() != 0) readFloat() else null
                    },
                parcel.run {
                    if (readInt() != 0) readFloat() else null
                    },
                parcel.readString()
        )

        override fun newArray(size: Int): Array<PhotoBg?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoBg> = Creator()
    }

}
