/*
 * Holds a week of HealthCoachDay entries plus the statuses of the days before and after it, and
 * parcels the week by handing each day to HealthCoachDay's own parcel code.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class HealthCoachWeek(
        var days: ArrayList<HealthCoachDay> = ArrayList(),
        var previousDayStatus: StatusCalendar,
        var nextDayStatus: StatusCalendar
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count is written first so that createFromParcel knows how many days to read before
        // the two statuses.
        parcel.writeInt(days.size)
        days.forEach { parcel.run { it.writeToParcel(this, 0) } }
        parcel.writeString(previousDayStatus.name)
        parcel.writeString(nextDayStatus.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HealthCoachWeek> {
        override fun createFromParcel(parcel: Parcel): HealthCoachWeek {
            val count = parcel.readInt()
            val days = ArrayList<HealthCoachDay>(count)
            // Each day is read with HealthCoachDay.CREATOR, matching how writeToParcel wrote it.
            repeat(count) {
                days.add(HealthCoachDay.CREATOR.createFromParcel(parcel))
            }
            return HealthCoachWeek(
                    days,
                    StatusCalendar.valueOf(parcel.readString()),
                    StatusCalendar.valueOf(parcel.readString())
            )
        }

        override fun newArray(size: Int): Array<HealthCoachWeek?> {
            return arrayOfNulls(size)
        }
    }
}
