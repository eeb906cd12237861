/*
 * Seven on/off filter flags, all false by default, that can travel through a Parcel. Each flag is
 * stored as an Int, 1 for true and 0 for false. createFromParcel starts from a default instance
 * and reads the ints back in declared order, treating any nonzero value as true.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class ClsFilters(
  var duration: Boolean = false,
  var speed: Boolean = false,
  var resistance: Boolean = false,
  var incline: Boolean = false,
  var trainer: Boolean = false,
  var difficulty: Boolean = false,
  var status: Boolean = false
) : Parcelable {

  companion object CREATOR : Parcelable.Creator<ClsFilters> {
    override fun createFromParcel(parcel: Parcel): ClsFilters {
      return ClsFilters().apply {
        duration = parcel.readInt() != 0
        speed = parcel.readInt() != 0
        resistance = parcel.readInt() != 0
        incline = parcel.readInt() != 0
        trainer = parcel.readInt() != 0
        difficulty = parcel.readInt() != 0
        status = parcel.readInt() != 0
      }
    }

    override fun newArray(size: Int): Array<ClsFilters?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * This write order must match the read order in createFromParcel line by line, or the flags come
   * back assigned to the wrong fields.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.run {
      writeInt(if (duration) 1 else 0)
      writeInt(if (speed) 1 else 0)
      writeInt(if (resistance) 1 else 0)
      writeInt(if (incline) 1 else 0)
      writeInt(if (trainer) 1 else 0)
      writeInt(if (difficulty) 1 else 0)
      writeInt(if (status) 1 else 0)
    }
  }
}
