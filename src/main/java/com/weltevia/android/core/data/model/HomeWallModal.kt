/*
 * Holds the name, title, subtitle and call-to-action text of a home wall modal and serializes them
 * as four strings in a fixed order. HomeWall embeds these fields inline after its presence flag,
 * so reordering them here also changes HomeWall's parcel layout.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class HomeWallModal(
        var name: String? = null,
        var title: String? = null,
        var subtitle: String? = null,
        var cta: String? = null
): HomeItem, Parcelable {
    /**
     * Reads the strings in the same order writeToParcel wrote them.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(cta)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeWallModal> {
            override fun createFromParcel(parcel: Parcel): HomeWallModal {
                return HomeWallModal(parcel)
            }

            override fun newArray(size: Int): Array<HomeWallModal?> {
                return arrayOfNulls(size)
            }
        }
    }
}
