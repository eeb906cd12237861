/*
 * Carries a text label and an optional OverflowAction across a Parcel. The text goes first, then a
 * presence flag, then the nested action written in place when one is set.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable

data class Overflow(
        var text: String?,
        var action: OverflowAction?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(text)
        if (action != null) {
            writeInt(1)
            action!!.writeToParcel(parcel, 0)
        } else writeInt(0)
    }

    class Creator : Parcelable.Creator<Overflow> {
        /**
         * Reads in write order: text, then the flag. A nonzero flag hands the parcel to
         * OverflowAction.CREATOR, which reads back the three strings that action wrote.
         */
        override fun createFromParcel(parcel: Parcel) = Overflow(
                parcel.readString(),
                parcel.run {
                    if (readInt() != 0) {
                        OverflowAction.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                }
        )

        override fun newArray(size: Int): Array<Overflow?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Overflow> = Creator()
    }
}
