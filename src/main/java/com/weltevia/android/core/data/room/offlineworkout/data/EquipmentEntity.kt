/*
 * Stores an equipment entry offline and converts it to and from the Equipment model. It also
 * implements Parcelable by hand, writing and reading its two strings in the same fixed order.
 */
package com.weltevia.android.core.data.room.offlineworkout.data

import android.os.Parcel
import android.os.Parcelable
import com.weltevia.android.core.data.model.Equipment

data class EquipmentEntity(var name: String? = "",
    var imageUrl: String? = null) : Parcelable {
  constructor(equipment: Equipment) : this(equipment.name, equipment.imageUrl)

  fun toEquipment(): Equipment {
    return Equipment(name, imageUrl)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The write order, name then imageUrl, must match the read order in createFromParcel, or the two
   * values come back swapped.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
    parcel.writeString(imageUrl)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<EquipmentEntity> {
      override fun createFromParcel(source: Parcel): EquipmentEntity {
        // A null name is read back as null, not as the "" constructor default.
        return EquipmentEntity(source.readString(), source.readString())
      }

      override fun newArray(size: Int): Array<EquipmentEntity?> {
        return arrayOfNulls(size)
      }
    }

  }
}
