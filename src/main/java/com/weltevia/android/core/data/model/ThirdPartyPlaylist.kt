/*
 * Holds a playlist's icon, name and url as non-null strings that can be parcelled and, as a
 * ViewModel, passed to a renderer adapter. The CREATOR reads the three strings in the same order
 * that writeToParcel writes them.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class ThirdPartyPlaylist(
    val icon: String,
    val name: String,
    val url: String
) : Parcelable, ViewModel {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(icon)
            writeString(name)
            writeString(url)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ThirdPartyPlaylist> {
        /**
         * If any string comes back null, the !! assertion throws, because every field here is
         * non-null.
         */
        override fun createFromParcel(parcel: Parcel): ThirdPartyPlaylist = ThirdPartyPlaylist(
            icon = parcel.readString()!!,
            name = parcel.readString()!!,
            url = parcel.readString()!!)

        override fun newArray(size: Int): Array<ThirdPartyPlaylist?> = arrayOfNulls(size)
    }
}
