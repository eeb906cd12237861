/*
 * Holds five integers about one move (moveId, indexes and times) and parcels them as five ints in
 * declared order. Creator reads them back positionally, so the write order and constructor order
 * must stay aligned.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class MoveTimeLineItem(
  val moveId: Int, val nextIndex: Int,
  val start: Int, val endTime: Int,
  val endTimeNextIndex: Int
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(moveId)
    parcel.writeInt(nextIndex)
    parcel.writeInt(start)
    parcel.writeInt(endTime)
    parcel.writeInt(endTimeNextIndex)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<MoveTimeLineItem> {
    override fun createFromParcel(parcel: Parcel): MoveTimeLineItem {
      // Arguments are positional, so the five reads must match the five writes one for one.
      return MoveTimeLineItem(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
      )
    }

    override fun newArray(size: Int): Array<MoveTimeLineItem?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MoveTimeLineItem> = Creator()
  }
}
