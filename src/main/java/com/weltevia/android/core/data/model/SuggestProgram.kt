/*
 * Parcels a program suggestion: five strings, a flagged optional call-to-action, and an optional
 * string map written as a flag, a count and key-value pairs. createFromParcel reads these back in
 * write order, so both methods must change together.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class SuggestProgram(
    var backgroundImageUrl: String = "",
    var foregroundImageUrl: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var description: String? = null,
    var cta: SuggestProgramCta? = null,
    var loggingContext : Map<String, String>? = null
) : Parcelable {

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        with(dest) {
            // backgroundImageUrl is non-null, so createFromParcel asserts its read with !!.
            writeString(backgroundImageUrl)
            writeString(foregroundImageUrl)
            writeString(title)
            writeString(subtitle)
            writeString(description)
            if (cta != null) {
                writeInt(1)
                cta?.writeToParcel(this, 0)
            } else
                writeInt(0)
            // For a map of "a" to "b" this writes 1, 1, "a", "b"; an empty map writes 1, 0 and
            // reads back as an empty map, while null writes only 0.
            loggingContext?.let {
                writeInt(1)
                writeInt(it.size)
                for (entry in it.entries) {
                    writeString(entry.key)
                    writeString(entry.value)
                }
            } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SuggestProgram> {
        override fun createFromParcel(parcel: android.os.Parcel): SuggestProgram {
            // Arguments are evaluated in order, so each read consumes the next value written by
            // writeToParcel.
            return SuggestProgram(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    SuggestProgramCta.CREATOR.createFromParcel(parcel)
                } else null,
                if (parcel.readInt() != 0) {
                    // The count bounds the loop below, so it must match the number of pairs
                    // written.
                    val mapSize = parcel.readInt()
                    // Entries are kept in parcel order and stored as read
                    val map = LinkedHashMap<String?, String?>(mapSize)
                    for (i in 0 until mapSize) {
                        val key: String? = parcel.readString()
                        val value = parcel.readString()
                        map[key] = value
                    }
                    map as Map<String, String>
                } else null


            )
        }

        override fun newArray(size: Int): Array<SuggestProgram?> {
            return arrayOfNulls(size)
        }
    }
}
