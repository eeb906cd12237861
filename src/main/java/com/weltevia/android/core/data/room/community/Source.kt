/*
 * Pairs a title with an optional CtaAction for transport through a Parcel, writing the title, a
 * presence flag and then the action when present.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable

import com.weltevia.android.core.data.model.CtaAction

data class Source(
        var title: String?,
        var action: CtaAction?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        if (action != null) {
            writeInt(1)
            action!!.writeToParcel(parcel, 0)
        } else writeInt(0)
    }

    class Creator : Parcelable.Creator<Source> {
        override fun createFromParcel(parcel: Parcel) = Source(
            parcel.readString(),
            parcel.run {
                // Reads the flag written after the title. A nonzero flag delegates to
                // CtaAction.CREATOR and casts the result, and zero restores a null action.
                if (readInt() != 0) CtaAction.CREATOR.createFromParcel(parcel) as CtaAction else null
            }
        )

        override fun newArray(size: Int): Array<Source?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Source> = Creator()
    }
}
