/*
 * Holds one dated number and a selection flag, and passes them through Android Parcels. The Parcel
 * constructor must read date, value and flag in the same order that writeToParcel writes them.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class DayData(
  var date: DateTime,
  var value: Double,
  var selected: Boolean = false
) : Parcelable {

  constructor(parcel: Parcel) : this(
      parcel.readSerializable() as DateTime,
      parcel.readDouble(),
      parcel.readInt() != 0) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeSerializable(date)
    parcel.writeDouble(value)
    // Any nonzero int reads back as true, so only 0 means unselected.
    parcel.writeInt(if (selected) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<DayData> {
    override fun createFromParcel(parcel: Parcel): DayData {
      return DayData(parcel)
    }

    override fun newArray(size: Int): Array<DayData?> {
      return arrayOfNulls(size)
    }
  }
}
