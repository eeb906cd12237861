/*
 * Holds an optional Joda DateTime and id and writes them into an Android Parcel, with CREATOR
 * rebuilding a Schedule from that Parcel.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class Schedule(
    var timestamp: DateTime? = null,
    val id: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The timestamp goes in through Java serialization, and a null timestamp reads back as
        // null through the nullable cast.
        writeSerializable(timestamp)
        writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Schedule> = object : Parcelable.Creator<Schedule> {
            // This reads the timestamp, then the id, which is the order writeToParcel wrote them
            // in; if either side changes order, the values are read back wrong.
            override fun createFromParcel(parcel: Parcel): Schedule = with(parcel) {
                Schedule(readSerializable() as DateTime?, readString())
            }

            override fun newArray(size: Int): Array<Schedule?> {
                return arrayOfNulls(size)
            }
        }
    }
}
