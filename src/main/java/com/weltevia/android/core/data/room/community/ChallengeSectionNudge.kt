/*
 * Holds an optional call-to-action label and action, and moves them through an Android Parcel.
 * writeToParcel writes the label, then an int flag and, when the action is present, the action's
 * own fields; CREATOR reads in that same order, so both sides must change together.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable
import com.weltevia.android.core.data.model.CtaAction

data class ChallengeSectionNudge(
    var cta: String? = null,
    var action: CtaAction? = null
) : Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ChallengeSectionNudge> = object : Parcelable.Creator<ChallengeSectionNudge> {
      override fun createFromParcel(source: Parcel): ChallengeSectionNudge = ChallengeSectionNudge(
          source.readString(),
          source.readInt().let { if (it != 0) CtaAction.CREATOR.createFromParcel(source) else null }
      )

      override fun newArray(size: Int): Array<ChallengeSectionNudge?> = arrayOfNulls(size)
    }
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(cta)
    // Presence flag followed by the action's own fields
    val action = action
    if (action != null) {
      writeInt(1)
      action.writeToParcel(this, 0)
    } else {
      writeInt(0)
    }
  }
}
