/*
 * Holds one audio file's metadata with every field optional, and makes it Parcelable.
 * writeToParcel and the Parcel constructor must agree on field order: three strings, a flagged
 * Boolean, two strings, then a flagged Int.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class AudioObject(
    val fileUrl: String? = null,
    var fileType: String? = null,
    val contentType: String? = null,
    val isDefault: Boolean? = null,
    val unit: String? = null,
    val language: String? = null,
    val duration: Int? = null
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them; for isDefault and duration, a
     * leading int of 0 means null, otherwise the next int is the value, with 1 meaning true.
     */
    @Suppress("UNNECESSARY_SAFE_CALL")
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel?.readInt() != 0) parcel?.readInt() != 0 else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel?.readInt() != 0) parcel?.readInt() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileUrl)
        parcel.writeString(fileType)
        parcel.writeString(contentType)
        // Nullable fields get a presence flag, then the value only when present; duration 90
        // writes 1 then 90.
        if (isDefault != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isDefault) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(unit)
        parcel.writeString(language)
        if (duration != null) {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioObject> {
        override fun createFromParcel(parcel: Parcel): AudioObject {
            return AudioObject(parcel)
        }

        override fun newArray(size: Int): Array<AudioObject?> {
            return arrayOfNulls(size)
        }
    }
}
