/*
 * Wraps an ordered list of Badge items with an id, an optional CtaAction and an optional string
 * map, as a row view model that can also be parcelled. writeToParcel emits the badge count and
 * then each badge, the id, a 0/1 flag before the action, and a 0/1 flag before the map's size and
 * its key/value pairs. The Parcel constructor reads all of these back in that same order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class BadgeProgression(
        val progression: List<Badge>,
        val id: String,
        val action: CtaAction?,
        val loggingContext: Map<String, String>? = null
) : ViewModel, Parcelable {

    /**
     * Declared outside the constructor, so it is never written to the Parcel and a restored
     * instance starts at false; it also takes no part in the data class equals or hashCode.
     */
    var animationPlayed = false

    constructor(parcel: Parcel) : this(
            mutableListOf<Badge>().apply { (0 until parcel.readInt()).forEach { add(Badge.CREATOR.createFromParcel(parcel)) } },
            parcel.readString()!!,
            if (parcel.readInt() != 0) CtaAction.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) mutableMapOf<String, String>().apply { (0 until parcel.readInt()).forEach { put(parcel.readString()!!, parcel.readString()!!) } } else null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(progression.size)
            progression.forEach { it.writeToParcel(this, 0) }
            writeString(id)
            if (action != null) {
                parcel.writeInt(1)
                action.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            if (loggingContext != null) {
                parcel.writeInt(1)
                writeInt(loggingContext.size)
                for ((key, value) in loggingContext) {
                    writeString(key)
                    writeString(value)
                }
            } else {
                parcel.writeInt(0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BadgeProgression> {
        override fun createFromParcel(parcel: Parcel): BadgeProgression {
            return BadgeProgression(parcel)
        }

        override fun newArray(size: Int): Array<BadgeProgression?> {
            return arrayOfNulls(size)
        }
    }
}
