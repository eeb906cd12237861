/*
 * Wraps one optional FeedItem for parceling. A 1 or 0 presence flag is written first, and the
 * item's own fields follow only when it is present. The companion CREATOR reads that flag to
 * decide whether to delegate to FeedItem.CREATOR or leave the field null.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable

data class FeedItemSingle(
        var feedItem: FeedItem? = null) : Parcelable {

    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) FeedItem.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (feedItem != null) {
            parcel.writeInt(1)
            feedItem?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that it compiles to the static CREATOR field that
     * Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<FeedItemSingle> {
        override fun createFromParcel(parcel: Parcel): FeedItemSingle {
            return FeedItemSingle(parcel)
        }

        override fun newArray(size: Int): Array<FeedItemSingle?> {
            return arrayOfNulls(size)
        }
    }
}
