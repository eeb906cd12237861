/*
 * Wraps one nullable flag as a Parcelable: writeToParcel emits a presence int and, only when the
 * flag is set, a 1 or 0 value, and the Parcel constructor reads them back in that order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class ViewConfig(var showPlansModal: Boolean? = null) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null flag writes only the 0 marker, so no value int follows it.
        parcel.writeInt(showPlansModal?.let { 1 } ?: run { 0 })
        showPlansModal?.let { parcel.writeInt(if (it) 1 else 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ViewConfig> {
        override fun createFromParcel(parcel: Parcel): ViewConfig {
            return ViewConfig(parcel)
        }

        override fun newArray(size: Int): Array<ViewConfig?> {
            return arrayOfNulls(size)
        }
    }
}
