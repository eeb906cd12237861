/*
 * Carries a call-to-action's text and colour string across a Parcel, written by writeToParcel and
 * read back by the Parcel constructor.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class StatCardCta(val text: String, val textColor: String) : Parcelable {
    /**
     * Reads must follow the write order: text first, then textColor.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(textColor)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<StatCardCta> {
        override fun createFromParcel(parcel: Parcel) = StatCardCta(parcel)
        override fun newArray(size: Int): Array<StatCardCta?> = arrayOfNulls(size)
    }
}
