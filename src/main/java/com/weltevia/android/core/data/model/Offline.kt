/*
 * Holds optional storage location details and a list of extensions, and moves them through a
 * Parcel with writeToParcel and CREATOR using one shared field order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class Offline(val folder: String? = null, val name: String? = null, val bucket: String? = null, val extension: List<String>? = null, val s3Key: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(folder)
        parcel.writeString(name)
        parcel.writeString(bucket)
        // The list is written as a string list so createStringArrayList can rebuild it, and a null
        // list reads back as null rather than empty.
        parcel.writeStringList(extension)
        parcel.writeString(s3Key)
    }

    companion object CREATOR : Parcelable.Creator<Offline> {
        override fun createFromParcel(parcel: Parcel): Offline {
            val folder = parcel.readString()
            val name = parcel.readString()
            val bucket = parcel.readString()
            val extension = parcel.createStringArrayList()
            val s3key = parcel.readString()
            return Offline(folder, name, bucket, extension, s3key)
        }

        override fun newArray(size: Int): Array<Offline?> {
            return arrayOfNulls(size)
        }
    }
}
