/*
 * Parcels an overflow entry made of an optional HcCtaAction and a text label. A leading int
 * records whether the action follows (1) or not (0), and the creator checks that flag before
 * calling HcCtaAction's creator. The flag, action and text must therefore stay in this order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class Overflow(
    val action: HcCtaAction?,
    val text: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (action != null) {
            writeInt(1)
            action.writeToParcel(dest, 0)
        } else {
            writeInt(0)
        }
        // Text comes after the action block, and the reader asserts it non-null with !!.
        writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Overflow> = object : Parcelable.Creator<Overflow> {
            override fun createFromParcel(parcel: Parcel): Overflow {
                return Overflow(
                    if(parcel.readInt() != 0) HcCtaAction.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Overflow?> {
                return arrayOfNulls(size)
            }
        }
    }
}
