/*
 * Holds a call-to-action text and an optional CtaAction, which Gson fills from the JSON key
 * "action", and passes them between Android components as a Parcelable.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Link(val cta: String, @SerializedName("action") val ctaAction: CtaAction?) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let {
            // A nonzero flag means writeToParcel stored a CtaAction right after it. A zero flag
            // leaves the action null.
            if (it != 0) {
                CtaAction.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cta)
        // The 1 or 0 flag has to come before the action so the parcel constructor can tell whether
        // to read one.
        if (ctaAction != null) {
            parcel.writeInt(1)
            ctaAction.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Link> {
        override fun createFromParcel(parcel: Parcel): Link {
            return Link(parcel)
        }

        override fun newArray(size: Int): Array<Link?> {
            return arrayOfNulls(size)
        }
    }
}
