/*
 * Describes a background as an optional image and an optional color, parsed from JSON through
 * DeserializerBackground and made Parcelable by writing both strings in a fixed order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(DeserializerBackground::class)
data class Background(
    val image: String? = null,
    val color: String? = null) : Parcelable {

    /**
     * Reads image then color, matching the order writeToParcel writes them; changing the order on
     * only one side would swap the two values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Background> {
        override fun createFromParcel(parcel: Parcel): Background {
            return Background(parcel)
        }

        override fun newArray(size: Int): Array<Background?> {
            return arrayOfNulls(size)
        }
    }
}
