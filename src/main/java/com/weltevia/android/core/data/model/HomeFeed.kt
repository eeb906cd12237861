/*
 * Holds one home-screen feed section and flattens it to and from an Android Parcel. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order, so any added or reordered field must change in both places.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList
import java.util.LinkedHashMap

data class HomeFeed(
        var name: String? = null,
        var title: String? = null,
        var nudge: HomeNudge? = null,
        var items: List<HomeView>? = null,
        var type: String? = null,
        var walledGardenCollectionId: String? = null,
        var subtitle: String? = null,
        var background: Background? = null,
        val loggingContext: Map<String, String>? = null
) : HomeItem, Parcelable {
    /**
     * Each nullable nested object is preceded by an int flag: 0 means null, and any other value
     * means a payload follows.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) HomeNudge.CREATOR.createFromParcel(source) else null,
            if (source.readInt() != 0) ArrayList<HomeView>().apply {
                // The count is read once, and a count of 0 makes the range 1..0 empty, which gives
                // an empty list rather than null; flag 1 then count 2 reads two HomeView payloads.
                for (size in 1..source.readInt()) {
                    add(HomeView.CREATOR.createFromParcel(source))
                }
            } else null,
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) Background.CREATOR.createFromParcel(source) else null,
            if (source.readInt() != 0) LinkedHashMap<String, String>().apply {
                // LinkedHashMap keeps the entries in the order they were written, with each key
                // read before its value.
                for (i in 1..source.readInt()) {
                    put(source.readString(), source.readString())
                }
            } else null
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(title)
        if (nudge != null) {
            writeInt(1)
            nudge?.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        if (items != null) {
            writeInt(1)
            // The size goes before the elements so the reader knows how many HomeView payloads to
            // consume.
            writeInt(items!!.size)
            for (item in items!!) {
                item.writeToParcel(this, 0)
            }
        } else {
            writeInt(0)
        }
        writeString(type)
        writeString(walledGardenCollectionId)
        writeString(subtitle)

        if (background != null) {
            writeInt(1)
            background?.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        if (loggingContext != null) {
            writeInt(1)
            writeInt(loggingContext.size)
            for (entry in loggingContext.entries) {
                writeString(entry.key)
                writeString(entry.value)
            }
        } else {
            writeInt(0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeFeed> = object : Parcelable.Creator<HomeFeed> {
            override fun createFromParcel(source: Parcel): HomeFeed = HomeFeed(source)
            override fun newArray(size: Int): Array<HomeFeed?> = arrayOfNulls(size)
        }
    }
}
