/*
 * Holds one selectable entry with a required title and key, an optional icon and display flags, a
 * changeable selection state and an optional string map, and writes it to and rebuilds it from an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel must use the same field order. That
 * order is the three strings, then each nullable Boolean as a presence int followed by a value int
 * only when present, then the selection int, then a presence int, a count and key/value string
 * pairs for the map. Changing one side without the other shifts every later read.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

data class QuickFindItem(
    val title: String,
    val key: String,
    val icon: String? = null,
    val isBigger: Boolean? = null,
    val isCircular: Boolean? = null,
    val isBitmap: Boolean? = null,
    var isSelected: Boolean = false,
    val loggingContext: Map<String, String>? = null
) : Parcelable {

    /**
     * An item counts as text-only when icon is null or has no characters.
     */
    fun isTextOnly() = icon.isNullOrEmpty()

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(key)
        parcel.writeString(icon)
        // Example: isBigger = true writes 1 then 1, while null writes a single 0, so the reader
        // must check the presence int before reading a value.
        if (isBigger != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isBigger) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isCircular != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isCircular) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isBitmap != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isBitmap) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // isSelected cannot be null, so it gets no presence marker.
        parcel.writeInt(if (isSelected) 1 else 0)
        if (loggingContext != null) {
            parcel.writeInt(1)
            parcel.writeInt(loggingContext.size)
            loggingContext.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuickFindItem> = object : Parcelable.Creator<QuickFindItem> {
            override fun createFromParcel(parcel: Parcel): QuickFindItem {
                val title = parcel.readString()
                val key = parcel.readString()
                val icon = parcel.readString()
                // The second int is read only when the presence int is nonzero, which mirrors the
                // writer's one-or-two-int layout.
                val isBigger = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                val isCircular = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                val isBitmap = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                val isSelected = parcel.readInt() != 0
                val loggingContext = if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    // LinkedHashMap keeps the pairs in the order they were written; if a key
                    // repeats, the later pair overwrites the earlier one.
                    val map = LinkedHashMap<String, String>(count)
                    repeat(count) {
                        // A null key or value string in the parcel throws NullPointerException
                        // here.
                        map[parcel.readString()!!] = parcel.readString()!!
                    }
                    map
                } else {
                    null
                }
                return QuickFindItem(title!!, key!!, icon, isBigger, isCircular, isBitmap, isSelected, loggingContext)
            }

            override fun newArray(size: Int): Array<QuickFindItem?> = arrayOfNulls(size)
        }
    }
}
