/*
 * Stores a music genre offline and converts it to and from MusicGenre. Parcelable is written by
 * hand, and id is always non-null while name may be null.
 */
package com.weltevia.android.core.data.room.offlineworkout.data

import android.os.Parcel
import android.os.Parcelable
import com.weltevia.android.core.data.model.MusicGenre

data class MusicGenreEntity(
    var id: String = "",
    var name: String? = null) : Parcelable {
  constructor(genre: MusicGenre) : this(
      genre.id,
      genre.name)

  fun toMusicGenre(): MusicGenre {
    return MusicGenre(id,name)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(name)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<MusicGenreEntity> {
      override fun createFromParcel(source: Parcel): MusicGenreEntity {
        // id is a non-null String, so writeToParcel never writes null for it. The !! therefore
        // holds for parcels made by writeToParcel, and throws on any other parcel that carries a
        // null first string.
        return MusicGenreEntity(source.readString()!!, source.readString())
      }

      override fun newArray(size: Int): Array<MusicGenreEntity?> {
        return arrayOfNulls(size)
      }
    }

  }
}
