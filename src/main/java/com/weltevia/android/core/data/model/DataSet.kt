/*
 * Holds one period's value with its date range, label, selection state and this-period/last-period
 * flags, and carries it through an Android Parcel. writeToParcel and createFromParcel must handle
 * the fields in the same order, and each Boolean travels as an Int of 1 or 0.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

data class DataSet(
    var dateStart: DateTime,
    var dateEnd: DateTime,
    var textValue: String,
    var value: Double = 0.0,
    var selected: Boolean = false,
    var isThisPeriod: Boolean = false,
    var isLastPeriod: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Both DateTime values go through Java serialization and are cast back to DateTime on
        // read.
        parcel.writeSerializable(dateStart)
        parcel.writeSerializable(dateEnd)
        parcel.writeString(textValue)
        parcel.writeDouble(value)
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeInt(if (isThisPeriod) 1 else 0)
        parcel.writeInt(if (isLastPeriod) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DataSet> {
        override fun createFromParcel(parcel: Parcel): DataSet {
            // The constructor takes only the first three parcel values. The other four are then
            // assigned in the order writeToParcel wrote them.
            val dataSet = DataSet(
                parcel.readSerializable() as DateTime,
                parcel.readSerializable() as DateTime,
                parcel.readString()
            )
            dataSet.value = parcel.readDouble()
            dataSet.selected = parcel.readInt() != 0
            dataSet.isThisPeriod = parcel.readInt() != 0
            dataSet.isLastPeriod = parcel.readInt() != 0
            return dataSet
        }

        override fun newArray(size: Int): Array<DataSet?> {
            return arrayOfNulls(size)
        }
    }
}
