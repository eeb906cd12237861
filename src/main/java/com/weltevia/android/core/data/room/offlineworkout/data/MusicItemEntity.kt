/*
 * Stores a music track offline and converts it to and from MusicItem. The properties are
 * read-only, and the no-argument constructor gives an empty id with null details. Parceling writes
 * and reads id, album, artist and albumArtUrl in that fixed order.
 */
package com.weltevia.android.core.data.room.offlineworkout.data

import android.os.Parcel
import android.os.Parcelable
import com.weltevia.android.core.data.model.MusicItem

data class MusicItemEntity(
    val id: String,
    val album: String? = null,
    val artist: String? = null,
    val albumArtUrl: String? = null) : Parcelable {
  /**
   * Produces ("", null, null, null), with an empty id and every optional field null.
   */
  constructor() : this("", null, null, null)

  constructor(m: MusicItem) : this(m.id, m.album, m.artist, m.albumArtUrl)

  fun toMusicItem(): MusicItem {
    return MusicItem(id, album, artist, albumArtUrl)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * This order must match the four reads in createFromParcel, since Parcel keeps no field names.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(album)
    parcel.writeString(artist)
    parcel.writeString(albumArtUrl)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<MusicItemEntity> {
      override fun createFromParcel(source: Parcel): MusicItemEntity {
        // The !! is safe only for parcels written by writeToParcel, because id is never null
        // there.
        return MusicItemEntity(source.readString()!!, source.readString(), source.readString(),
            source.readString())
      }

      override fun newArray(size: Int): Array<MusicItemEntity?> {
        return arrayOfNulls(size)
      }
    }
  }

}
