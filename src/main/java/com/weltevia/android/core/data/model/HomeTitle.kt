/*
 * Carries a home title with an optional nudge and logging map, and flattens it into a Parcel.
 * writeToParcel emits the title, then a 1/0 presence flag before each nullable nested value, and
 * the Parcel constructor consumes the stream in exactly that order, so the two must change
 * together.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class HomeTitle(
        var title: String? = null,
        var nudge: HomeNudge? = null,
        val loggingContext: Map<String, String>? = null
) : HomeItem, Parcelable {

    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt().let { if (it != 0) HomeNudge.CREATOR.createFromParcel(parcel) else null },
            parcel.readInt().let { if (it != 0) {
                // The presence flag is followed by the entry count
                val size = parcel.readInt()
                LinkedHashMap<String?, String?>(size).apply {
                    // Reads size key/value pairs, so for loggingContext {"screen": "home"} the
                    // stream holds 1, 1, "screen", "home".
                    for (i in size downTo 1) put(parcel.readString(), parcel.readString())
                } as Map<String, String>
            } else null })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        nudge?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        loggingContext?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { (key, value) ->
                parcel.writeString(key)
                parcel.writeString(value)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeTitle> {
            override fun createFromParcel(parcel: Parcel): HomeTitle {
                return HomeTitle(parcel)
            }

            override fun newArray(size: Int): Array<HomeTitle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
