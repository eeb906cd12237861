/*
 * Pairs a cursor id with a list of notifications and parcels them as the cursor string, a count,
 * then each notification in its own parcel format.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable

data class Notifications(
    var cursorId: String? = null,
    var notifications: MutableList<Notification>
) : Parcelable {
    class Creator : Parcelable.Creator<Notifications> {
        override fun createFromParcel(source: Parcel) = with(source) {
            Notifications(
                readString(), readInt().let { size ->
                    MutableList(size) {
                        Notification.CREATOR.createFromParcel(source)
                    }
                })
        }

        override fun newArray(size: Int) = arrayOfNulls<Notifications>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Notifications> = Creator()
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(cursorId)
            writeInt(notifications.size)
            notifications.forEach { it.writeToParcel(this, 0) }
        }
    }
}
