/*
 * Holds a label with a numeric count and optional styling, and round-trips it through an Android
 * Parcel. The Parcel constructor must read fields in exactly the order writeToParcel writes them:
 * label, count, textColor, a flag plus gradient, a flag plus confetti value, then countIcon.
 * Nullable nested and boolean fields carry an int marker so null survives the trip.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class Container(
    val label: String,
    val count: Float,
    val textColor: String?,
    val backgroundGradient: ApptivLinearGradient?,
    val showConfetti: Boolean? = false,
    val countIcon: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readFloat(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { ApptivLinearGradient.CREATOR.createFromParcel(parcel) },
        // a non-zero marker is followed by the actual boolean value
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeFloat(count)
        parcel.writeString(textColor)
        // Marker 1 means gradient data follows and 0 means nothing follows, so the reader checks
        // the marker before calling the gradient creator.
        if (backgroundGradient != null) {
            parcel.writeInt(1)
            backgroundGradient.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // Example: true writes 1,1; false writes 1,0; null writes a lone 0, which reads back as
        // null rather than false.
        if (showConfetti != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (showConfetti) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(countIcon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Container> {
        override fun createFromParcel(parcel: Parcel): Container {
            return Container(parcel)
        }

        override fun newArray(size: Int): Array<Container?> {
            return arrayOfNulls(size)
        }
    }
}
