/*
 * Holds a carousel's view type, config and data, all nullable and mutable, and round-trips them
 * through a Parcel. Each nested object is preceded by an int flag, 1 when present and 0 when null.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class CarouselPlans(
        var viewType: String? = null,
        var viewConfig: ViewConfig? = null,
        var viewData: ViewData? = null) : Parcelable {

  /**
   * Reads the type string first, then each flag and its object, matching writeToParcel.
   */
  constructor(source: Parcel) : this(
          source.readString(),
          source.readInt().let {
            if (it != 0) ViewConfig.CREATOR.createFromParcel(source) else null
          },
          source.readInt().let {
            if (it != 0) ViewData.CREATOR.createFromParcel(source) else null
          }
  )

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(viewType)
    viewConfig?.let {
      dest.writeInt(1)
      it.writeToParcel(dest, 0)
    } ?: dest.writeInt(0)
    viewData?.let {
      dest.writeInt(1)
      it.writeToParcel(dest, 0)
    } ?: dest.writeInt(0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CarouselPlans> = object : Parcelable.Creator<CarouselPlans> {
      override fun createFromParcel(source: Parcel): CarouselPlans? = CarouselPlans(source)

      override fun newArray(size: Int): Array<CarouselPlans?> = arrayOfNulls(size)
    }
  }
}
