/*
 * Holds one calendar day of the health coach with its status, and writes it to and rebuilds it
 * from a Parcel in a fixed field order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

data class HealthCoachDay(
    var date: String,
    var dateTime: DateTime? = null,
    var status: StatusCalendar,
    var isToday: Boolean = false,
    var position: Int = 0
) : Parcelable {
    /**
     * Today is never in the future, and a day with no dateTime counts as being in the future.
     */
    val isInTheFuture: Boolean
        get() = if (isToday) false else dateTime?.isAfterNow ?: true

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeSerializable(dateTime)
        // Status is written by its enum name and read back with valueOf, so a name that no longer
        // exists makes valueOf throw.
        parcel.writeString(status.name)
        parcel.writeInt(if (isToday) 1 else 0)
        parcel.writeInt(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HealthCoachDay> {
        override fun createFromParcel(parcel: Parcel): HealthCoachDay {
            // Reads the fields back in the same order that writeToParcel wrote them.
            return HealthCoachDay(
                parcel.readString(),
                parcel.readSerializable() as DateTime?,
                StatusCalendar.valueOf(parcel.readString()),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<HealthCoachDay?> {
            return arrayOfNulls(size)
        }
    }
}
