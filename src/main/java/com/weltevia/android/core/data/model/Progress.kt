/*
 * Carries an optional text and an optional completion value through Android parcels. The private
 * Parcel constructor reads the fields in exactly the order that writeToParcel writes them.
 */
package com.weltevia.android.core.data.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

data class Progress(
    val text: String? = null,
    val completion: Float? = null
) : Parcelable {

    @SuppressLint("ParcelClassLoader")
    private constructor(
        `in`: Parcel
    ) : this(
        `in`.readString(),
        if (`in`.readInt() != 0) `in`.readFloat() else null
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        // An int flag comes before the float so the reader can tell a missing value from zero. A
        // null completion writes only 0 and reads back as null.
        if (completion != null) {
            dest.writeInt(1)
            dest.writeFloat(completion)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Progress> = object : Parcelable.Creator<Progress> {
            override fun createFromParcel(source: Parcel): Progress? {
                return Progress(source)
            }

            override fun newArray(size: Int): Array<Progress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
