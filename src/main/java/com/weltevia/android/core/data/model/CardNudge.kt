/*
 * Holds a nudge's text and optional action and writes them to a Parcel: the text, then an int
 * flag, then the action's data only when the flag is 1.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class CardNudge(
    val text: String,
    val action: CtaAction?
) : Parcelable {
  /**
   * Reads in the same order writeToParcel writes, and a zero flag leaves action null.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString(),
      if (parcel.readInt() != 0) CtaAction.CREATOR.createFromParcel(parcel) else null) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(text)
    action?.let {
      parcel.writeInt(1)
      it.writeToParcel(parcel, 0)
    } ?: parcel.writeInt(0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<CardNudge> {
    override fun createFromParcel(parcel: Parcel): CardNudge {
      return CardNudge(parcel)
    }

    override fun newArray(size: Int): Array<CardNudge?> {
      return arrayOfNulls(size)
    }
  }
}
