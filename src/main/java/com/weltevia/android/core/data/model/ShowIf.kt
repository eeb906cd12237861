/*
 * Pairs a question id with a list of given answers, and sends both through an Android Parcel as a
 * string followed by a string list.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class ShowIf(val questionId: String,
                  val givenAnswers: List<String>) : Parcelable
{
  companion object
  {
    @JvmField
    val CREATOR: Parcelable.Creator<ShowIf> = Creator()
  }

  class Creator : Parcelable.Creator<ShowIf>
  {
    /**
     * Reads the fields in the same order writeToParcel writes them. A null string or list throws
     * at the non-null assertion.
     */
    override fun createFromParcel(parcel: Parcel): ShowIf {return ShowIf(parcel.readString()!!, parcel.createStringArrayList()!!)}

    override fun newArray(size: Int): Array<ShowIf?> {return arrayOfNulls(size)}
  }

  override fun describeContents(): Int { return 0 }

  override fun writeToParcel(parcel: Parcel, flags: Int)
  {
    parcel.writeString(questionId)
    parcel.writeStringList(givenAnswers)
  }
}
