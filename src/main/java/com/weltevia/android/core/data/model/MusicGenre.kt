/*
 * Pairs a genre id with an optional name and makes the pair Parcelable, writing id and then name.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class MusicGenre(
        var id: String = "",
        var name: String? = null):Parcelable{
    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id);
        dest.writeString(name);
    }

    /**
     * The companion object is named CREATOR, so it serves directly as the Parcelable creator and
     * hands reading to the secondary constructor.
     */
    companion object CREATOR : Parcelable.Creator<MusicGenre> {
        override fun createFromParcel(parcel: Parcel): MusicGenre {
            return MusicGenre(parcel)
        }

        override fun newArray(size: Int): Array<MusicGenre?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads in the same order writeToParcel wrote: id first, then name.
     */
    constructor(parcel: Parcel) : this(
            id = parcel.readString() as String,
            name = parcel.readString()
    ) {
    }
}
