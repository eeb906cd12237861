/*
 * Models one selectable filter choice that can be sent across Android Parcels. Its strings default
 * to empty and its colours to null. Only selected is mutable, so it can be toggled in place.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class FilterOption(
        val icon: String = "",
        val key: String = "",
        val label: String = "",
        val value: String = "",
        val tintColor: String? = null,
        val backgroundColor: String? = null,
        val default: Boolean = false,
        var selected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(key)
        parcel.writeString(label)
        parcel.writeString(value)
        parcel.writeString(tintColor)
        parcel.writeString(backgroundColor)
        // Writes each Boolean as the int 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(1.takeIf { default } ?: 0)
        parcel.writeInt(1.takeIf { selected } ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterOption> {
        /**
         * Reads six strings in the order they were written: icon, key, label, value, tintColor and
         * backgroundColor. It then reads default and selected.
         */
        override fun createFromParcel(parcel: Parcel): FilterOption {
            return FilterOption(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        /**
         * Creates an empty array of the requested size, with every slot null.
         */
        override fun newArray(size: Int): Array<FilterOption?> {
            return arrayOfNulls(size)
        }
    }
}
