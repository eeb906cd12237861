/*
 * Carries one community feed entry across Android parcels. The primary constructor holds the
 * fields, writeToParcel flattens them, and the private Parcel constructor, reached through
 * CREATOR, reads them back in the same order. Each optional nested part (Header, Photo, Body,
 * Buttons) is preceded by an int flag, 1 when present and 0 when null, so the reader knows whether
 * to call that type's creator. Reads and writes must stay in lockstep, because moving one field
 * shifts every field read after it.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable
import java.util.HashMap

data class FeedItem(
        var creation_time: Long = System.currentTimeMillis(),
        var id: String,
        var userId: String,
        var isOwn: Boolean,
        var header: Header? = null,
        var photo: Photo? = null,
        var body: Body? = null,
        var buttons: Buttons? = null,
        var loggingContext: HashMap<String, String>? = null
) : Parcelable {
    /**
     * Builds an item stamped with the current time, with an empty id and userId, isOwn false, and
     * no parts or logging map.
     */
    constructor() : this(java.lang.System.currentTimeMillis(), "", "", false, null, null, null, null, null)

    /**
     * This constructor is private, so parcel data only comes back through
     * Creator.createFromParcel.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) Header.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) Photo.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) Body.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) Buttons.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) {
                // Example: a two-entry map arrives as 1, 2, k1, v1, k2, v2, and the size presizes
                // the HashMap.
                val size = parcel.readInt()
                val map = HashMap<String, String>(size)
                for (i in 0 until size) {
                    map[parcel.readString()] = parcel.readString()
                }
                map
            } else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(creation_time)
        parcel.writeString(id)
        parcel.writeString(userId)
        // The Boolean travels as an int, and the reader treats any non-zero value as true.
        parcel.writeInt(if (isOwn) 1 else 0)
        if (header != null) {
            parcel.writeInt(1)
            // Nested parts are written inline with flags 0, straight after their presence flag.
            header?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (photo != null) {
            parcel.writeInt(1)
            photo?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (body != null) {
            parcel.writeInt(1)
            body?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (buttons != null) {
            parcel.writeInt(1)
            buttons?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (loggingContext != null) {
            parcel.writeInt(1)
            // The entry count goes before the pairs so the reading loop knows how many key and
            // value strings to consume.
            parcel.writeInt(loggingContext?.entries!!.size)
            loggingContext?.entries?.map {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FeedItem> {
        override fun createFromParcel(parcel: Parcel): FeedItem {
            return FeedItem(parcel)
        }

        override fun newArray(size: Int): Array<FeedItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedItem> = Creator()

        /**
         * Groups the six edit, delete and report action names for posts and comments.
         */
        val COMMUNITY_ACTION: Array<String> = arrayOf(
                EDIT_POST,
                DELETE_POST,
                REPORT_POST,
                EDIT_COMMENT,
                DELETE_COMMENT,
                REPORT_COMMENT
        )

        const val EDIT_POST = "editPost"
        const val DELETE_POST = "deletePost"
        const val REPORT_POST = "reportPost"
        const val EDIT_COMMENT = "editComment"
        const val DELETE_COMMENT = "deleteComment"
        const val REPORT_COMMENT = "reportComment"
    }
}
