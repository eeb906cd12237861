/*
 * Parcelable bundle of day entries, a title, an icon string and a decimal count. The nullable list
 * and the nullable number are each written as a 1 or 0 presence flag followed by their content.
 * The Parcel constructor must read fields in exactly that written order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class DeepDiveData(
  val days: List<DayData>? = null,
  val title: String? = null,
  val allTimeIcon: String? = null,
  val decimalPlaces: Int? = null
) : Parcelable {
  constructor(parcel: Parcel) : this(
      parcel.readInt().let {
        // Entries are written back to back after the count, without per-item markers
        if (it != 0) (0 until parcel.readInt()).map { DayData.createFromParcel(parcel) } else null
      },
      parcel.readString(),
      parcel.readString(),
      parcel.readInt().let {
        // A zero flag means decimalPlaces was null, and no value int follows.
        if (it != 0) parcel.readInt() else null
      }) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    days?.let {
      with (parcel) {
        writeInt(1)
        writeInt(it.size)
        // With two days, the parcel holds 1, then 2, then each entry's date, value and flag.
        it.forEach { it.writeToParcel(parcel, 0) }
      }
    } ?: parcel.writeInt(0)


    // Strings are written without flags, since writeString and readString carry null themselves.
    parcel.writeString(title)
    parcel.writeString(allTimeIcon)
    decimalPlaces?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    } ?: parcel.writeInt(0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<DeepDiveData> {
    override fun createFromParcel(parcel: Parcel): DeepDiveData {
      return DeepDiveData(parcel)
    }

    override fun newArray(size: Int): Array<DeepDiveData?> {
      return arrayOfNulls(size)
    }
  }
}
