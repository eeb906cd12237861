/*
 * Wraps an optional wall modal and a type string and writes them into a Parcel in this order: a
 * 1/0 modal flag, the modal's own fields when the flag is 1, then the type.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class HomeWall(
        var modal: HomeWallModal? = null,
        var type: String? = null
): HomeItem, Parcelable {
    /**
     * Arguments are evaluated left to right, so the flag and the modal are read before the type,
     * which matches the write order.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) HomeWallModal.CREATOR.createFromParcel(parcel) else null,
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        modal?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeWall> {
            override fun createFromParcel(parcel: Parcel): HomeWall {
                return HomeWall(parcel)
            }

            override fun newArray(size: Int): Array<HomeWall?> {
                return arrayOfNulls(size)
            }
        }
    }
}
