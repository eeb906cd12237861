/*
 * Pairs an optional template with optional Content. It is parceled as the template string, then an
 * int set to 1 or 0, then the Content fields only when that int is 1.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class Slide(var template: String? = null,
                 var attributes: Content? = null) : Parcelable
{
  companion object
  {
    @JvmField
    val CREATOR: Parcelable.Creator<Slide> = Creator()
  }

  class Creator : Parcelable.Creator<Slide>
  {
    /**
     * Content.CREATOR reads the next fields only when the marker is nonzero.
     */
    override fun createFromParcel(parcel: Parcel): Slide {return Slide(parcel.readString(),
                                                                       if(parcel.readInt() != 0) { Content.CREATOR.createFromParcel(parcel) }
                                                                       else { null })}
    
    override fun newArray(size: Int): Array<Slide?> {return arrayOfNulls(size)}
    
  }
  
  override fun describeContents(): Int {return 0}
  
  override fun writeToParcel(parcel: Parcel, flags: Int)
  {
    parcel.writeString(template)
    // Without this marker, the reader could not tell whether Content fields follow.
    if(attributes != null)
    {
      parcel.writeInt(1)
      attributes!!.writeToParcel(parcel, 0)
    }
    else
    {parcel.writeInt(0)}
  }
}
