/*
 * Pairs an item id and an id with an optional string-to-string logging map for transport through a
 * Parcel. The map is encoded as a presence flag, an entry count and then alternating keys and
 * values.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable

data class SingleId(
        var itemId: String? = null,
        var id: String? = null,
        var loggingContext: HashMap<String, String>? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(itemId)
        writeString(id)
        if (loggingContext != null) {
            writeInt(1)
            // The count tells the reader how many pairs to read. For example, {a=1, b=2} writes 1,
            // 2, a, 1, b, 2, with entries in HashMap iteration order.
            writeInt(loggingContext!!.size)
            for ((key, value) in loggingContext!!) {
                writeString(key)
                writeString(value)
            }
        } else writeInt(0)
    }

    class Creator : Parcelable.Creator<SingleId> {
        override fun createFromParcel(parcel: Parcel) = SingleId(
                parcel.readString(),
                parcel.readString(),
                parcel.run {
                    if (readInt() != 0) {
                        val size = readInt()
                        HashMap<String, String>(size).apply {
                            // An empty map writes count 0, so 1..0 is an empty range and an empty
                            // HashMap is rebuilt instead of null.
                            for (i in 1..size) {
                                put(readString(), readString())
                            }
                        }
                    } else {
                        null
                    }
                }
        )

        override fun newArray(size: Int): Array<SingleId?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleId> = Creator()
    }

}
