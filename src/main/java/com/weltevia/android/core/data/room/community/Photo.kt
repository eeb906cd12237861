/*
 * Describes a photo with type, title and subtitle strings and an optional PhotoBg background. It
 * is written to a Parcel as three strings followed by a flagged nested background.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable

data class Photo(
        var type: String? = null,
        var title: String? = null,
        var subtitle: String? = null,
        var background: PhotoBg? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(type)
        writeString(title)
        writeString(subtitle)
        // The flag separates a missing background from one whose own fields are all null: 0 means
        // no PhotoBg data was written.
        if (background != null) {
            writeInt(1)
            background!!.writeToParcel(parcel, 0)
        } else writeInt(0)
    }

    class Creator : Parcelable.Creator<Photo> {
        override fun createFromParcel(parcel: Parcel) = Photo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.run {
                    // A nonzero flag hands the parcel to PhotoBg.CREATOR at the current read
                    // position.
                    if (readInt() != 0) PhotoBg.CREATOR.createFromParcel(parcel) else null
                }
        )

        override fun newArray(size: Int): Array<Photo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Photo> = Creator()
    }

}
