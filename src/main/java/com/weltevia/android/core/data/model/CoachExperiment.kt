/*
 * Describes one experiment variation as an Experiment that can travel through a Parcel.
 * writeToParcel writes experimentId, variationId, androidAppVersion and variationName in that
 * order, and createFromParcel passes the values to the constructor in the same order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class CoachExperiment(
  override val experimentId: Int,
  override val variationId: Int,
  val androidAppVersion: String,
  override var variationName: String = "",
) : Experiment(), Parcelable {
  /**
   * Every instance has this same name, and id copies it.
   */
  override val name = "CoachExperiment"
  override val id = name

  companion object CREATOR : Parcelable.Creator<CoachExperiment> {
    override fun createFromParcel(parcel: Parcel): CoachExperiment {
      return CoachExperiment(parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<CoachExperiment?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.run {
      writeInt(experimentId)
      writeInt(variationId)
      writeString(androidAppVersion)
      writeString(variationName)
    }
  }
}
