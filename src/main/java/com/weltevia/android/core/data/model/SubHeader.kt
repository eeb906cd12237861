/*
 * Holds an optional title and subtitle, each a TextWithColor, and flattens them to a Parcel. Each
 * part is preceded by an int flag, 1 when present and 0 when null, telling the reader whether to
 * parse it.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class SubHeader constructor(var title: TextWithColor? = null,
                            var subtitle: TextWithColor? = null): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { TextWithColor.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { TextWithColor.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        title?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        subtitle?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SubHeader> {
        override fun createFromParcel(parcel: Parcel) = SubHeader(parcel)
        override fun newArray(size: Int): Array<SubHeader?> = arrayOfNulls(size)
    }
}
