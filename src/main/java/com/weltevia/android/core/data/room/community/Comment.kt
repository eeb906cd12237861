/*
 * Carries one comment's display fields, its overflow entries, a string-keyed logging map and
 * related ids, and flattens them to a Parcel and back. writeToParcel writes the seven strings,
 * then the overflow list, postId, the logging map and userId. createFromParcel reads by position
 * in that same order, so any reordered or added field must be changed on both sides.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable

data class Comment(
    var id: String,
    var verifiedIconUrl: String? = null,
    var iconColor: String? = null,
    var image: String? = null,
    var username: String? = null,
    var body: String? = null,
    var timestamp: String? = null,
    var overflow: ArrayList<Overflow>? = null,
    var postId: String? = null,
    var loggingContext: HashMap<String, String>? = null,
    var userId: String? = null
) : Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Comment> = object : Parcelable.Creator<Comment> {
      override fun createFromParcel(source: Parcel): Comment = Comment(
          source.readString()!!,
          source.readString(), source.readString(), source.readString(), source.readString(),
          source.readString(), source.readString(),
          source.readInt().let {
            // A nonzero flag means a count follows, then that many Overflow records with no
            // per-item flags; for example 1, 2, A, B rebuilds the list [A, B].
            if (it != 0) arrayListOf<Overflow>().apply {
              (0 until source.readInt()).forEach {
                add(Overflow.CREATOR.createFromParcel(source))
              }
            } else null
          },
          source.readString(),
          source.readInt().let {
            if (it != 0)
              hashMapOf<String, String>().apply {
                (0 until source.readInt()).forEach {
                  this[source.readString()] = source.readString()
                }
              }
            else null
          },
          source.readString()
      )

      override fun newArray(size: Int): Array<Comment?> = arrayOfNulls(size)
    }
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(id)
    writeString(verifiedIconUrl)
    writeString(iconColor)
    writeString(image)
    writeString(username)
    writeString(body)
    writeString(timestamp)
    // Presence flag, then size, then each item without per-item flags
    val overflow = overflow
    if (overflow != null) {
      writeInt(1)
      writeInt(overflow.size)
      for (item in overflow) {
        item.writeToParcel(this, 0)
      }
    } else {
      writeInt(0)
    }
    writeString(postId)
    // Uses the same flag, count and entries layout as overflow; pairs go out in the map's
    // iteration order, which does not matter because the reader rebuilds a map.
    writeInt(if (loggingContext != null) 1 else 0)
    loggingContext?.let {
      writeInt(it.size)
      for ((key, value) in it) {
        writeString(key)
        writeString(value)
      }
    }
    writeString(userId)
  }

}
