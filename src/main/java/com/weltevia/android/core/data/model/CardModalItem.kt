/*
 * Carries a modal card's image, texts and up to three optional nested parcelables, and flattens
 * them to and from a Parcel. writeToParcel and the Parcel constructor must use the same field
 * order: four strings, then each of the two Cta values and the Overlay. Each of those three is
 * written as an int flag, followed by its data only when the flag is 1.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class CardModalItem(
  val image: String?,
  val title: String,
  val description: String?,
  val explanation: String?,
  val primaryCta: Cta?,
  val secondaryCta: Cta?,
  val overlay: Overlay?) : Parcelable {
  /**
   * A flag of 0 yields null without reading any more data, matching the 0 that writeToParcel
   * writes for a missing value.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    if (parcel.readInt() != 0) Cta.CREATOR.createFromParcel(parcel) else null,
    if (parcel.readInt() != 0) Cta.CREATOR.createFromParcel(parcel) else null,
    if (parcel.readInt() != 0) Overlay.CREATOR.createFromParcel(parcel) else null) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(image)
    parcel.writeString(title)
    parcel.writeString(description)
    parcel.writeString(explanation)
    primaryCta?.let {
      parcel.writeInt(1)
      it.writeToParcel(parcel, 0)
    } ?: parcel.writeInt(0)
    secondaryCta?.let {
      parcel.writeInt(1)
      it.writeToParcel(parcel, 0)
    } ?: parcel.writeInt(0)
    overlay?.let {
      parcel.writeInt(1)
      it.writeToParcel(parcel, 0)
    } ?: parcel.writeInt(0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<CardModalItem> {
    override fun createFromParcel(parcel: Parcel): CardModalItem {
      return CardModalItem(parcel)
    }

    override fun newArray(size: Int): Array<CardModalItem?> {
      return arrayOfNulls(size)
    }
  }
}
