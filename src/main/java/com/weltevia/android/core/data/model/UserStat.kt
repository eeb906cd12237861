/*
 * A titled group of stat cards that can travel through a Parcel. writeToParcel writes the title,
 * then the card count, then each card, and CREATOR reads them back in that same order, so both
 * sides must change together.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class UserStat(val title: String, val cards: List<StatCard>) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(title)
    // Card count followed by each card's own parcel data
    parcel.writeInt(cards.size)
    for (card in cards) {
      card.writeToParcel(parcel, 0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<UserStat> {
    override fun createFromParcel(parcel: Parcel): UserStat {
      val title = parcel.readString()
      val count = parcel.readInt()
      val cards = ArrayList<StatCard>(count)
      for (i in 0 until count) {
        // Reads exactly count cards, relying on each StatCard reading back only the data it wrote.
        cards.add(StatCard.CREATOR.createFromParcel(parcel) as StatCard)
      }
      // title is non-null when written, so this only fails on a parcel not produced by
      // writeToParcel.
      return UserStat(title!!, cards)
    }

    override fun newArray(size: Int): Array<UserStat?> {
      return arrayOfNulls(size)
    }
  }
}
