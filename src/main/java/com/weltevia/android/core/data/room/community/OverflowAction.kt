/*
 * Holds a type string plus optional comment and activity ids, and writes them into a Parcel as
 * three strings.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable

data class OverflowAction(
        var type: String,
        var commentId: String? = null,
        var activityId: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * writeString accepts null directly, so no presence flags are needed, but the Creator must
     * read the three strings in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(type)
        writeString(commentId)
        writeString(activityId)
    }

    class Creator : Parcelable.Creator<OverflowAction> {
        override fun createFromParcel(parcel: Parcel) = OverflowAction(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        override fun newArray(size: Int): Array<OverflowAction?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OverflowAction> = Creator()
    }
}
