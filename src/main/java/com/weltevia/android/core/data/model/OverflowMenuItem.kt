/*
 * Menu item with optional text and an optional CtaAction, which Gson fills from the JSON key
 * "action". Unlike Overflow, text is written first here and may be null. The action follows behind
 * a 1/0 presence flag, and the Parcel constructor reads text, flag and action in that same order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OverflowMenuItem(
    val text: String? = null,
    @SerializedName("action") val ctaAction: CtaAction? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) CtaAction.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        // A flag of 1 means a CtaAction follows; with 0 the reader yields null and reads nothing
        // further for this item.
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

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OverflowMenuItem> = object : Parcelable.Creator<OverflowMenuItem> {
            override fun createFromParcel(parcel: Parcel): OverflowMenuItem {
                return OverflowMenuItem(parcel)
            }

            override fun newArray(size: Int): Array<OverflowMenuItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
