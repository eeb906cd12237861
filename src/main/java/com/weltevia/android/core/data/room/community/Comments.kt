/*
 * Wraps a page of Comment records with an optional cursor id and parcels them; Gson fills comments
 * from the JSON key "reactions".
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Comments(
    var cursorId: String? = null,
    @SerializedName("reactions") var comments: List<Comment>
) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Comments> = object : Parcelable.Creator<Comments> {
      override fun createFromParcel(source: Parcel): Comments = Comments(
          source.readString(),
          arrayListOf<Comment>().apply {
            (0 until source.readInt()).forEach {
              add(Comment.CREATOR.createFromParcel(source))
            }
          })

      override fun newArray(size: Int): Array<Comments?> = arrayOfNulls(size)
    }
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(cursorId)
    // The count goes first so the reader knows how many Comment records follow.
    writeInt(comments.size)
    for (comment in comments) {
      comment.writeToParcel(this, 0)
    }
  }
}
