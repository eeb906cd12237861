/*
 * Per-user flags, counts, saved lists and schedule, made parcelable by hand. Each nullable
 * Boolean, the Int and the Schedule are written as a presence int (1 or 0), followed by the value
 * only when it is present. createFromParcel reads the fields in the identical order, so both
 * methods must change together.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

data class UserInfo(
    var savedLists: MutableList<String>? = null,
    val favorite: Boolean? = null,
    val lastTaken: DateTime? = null,
    var playable: Boolean? = null,
    val timesTaken: Int? = null,
    var completed: Boolean? = null,
    var schedule: Schedule?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(savedLists)
        if (favorite != null) {
            parcel.writeInt(1)
            // For example, favorite = true writes 1 then 1, while favorite = null writes only 0,
            // so the reader skips its value read.
            parcel.writeInt(if (favorite) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // lastTaken has no presence flag, and a null is written and read back through the
        // serializable calls themselves.
        parcel.writeSerializable(lastTaken)
        if (playable != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (playable!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (timesTaken != null) {
            parcel.writeInt(1)
            parcel.writeInt(timesTaken)
        } else {
            parcel.writeInt(0)
        }
        if (completed != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (completed!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (schedule != null) {
            parcel.writeInt(1)
            // The output of Schedule's writeToParcel follows the flag, and the reader passes the
            // parcel to Schedule.CREATOR at that same position.
            schedule?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            return UserInfo(
                parcel.createStringArrayList(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readSerializable() as DateTime?,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) Schedule.CREATOR.createFromParcel(parcel) as Schedule else null
            )
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
