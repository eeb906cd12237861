/*
 * Describes a music entry with a required id and optional album, artist and album-art URL. It can
 * be passed between Android components as a Parcelable and handed to the renderer adapter library
 * as its ViewModel type.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class MusicItem(val id: String,
                val album: String?=null,
                val artist: String?=null,
                val albumArtUrl: String?=null) : Parcelable, ViewModel {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(album)
            writeString(artist)
            writeString(albumArtUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MusicItem> = object : Parcelable.Creator<MusicItem> {
            override fun createFromParcel(source: Parcel): MusicItem {
                // The four strings are read back in the order they were written: id, album,
                // artist, albumArtUrl; null fields round-trip as null.
                return MusicItem(
                   source.readString(),
                   source.readString(),
                   source.readString(),
                   source.readString()
                )
            }

            override fun newArray(size: Int): Array<MusicItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
