/*
 * Bundles a list of moves with an optional timeline and parcels them by handing each element to
 * its own writeToParcel or CREATOR. Moves are written as a count followed by that many records.
 * The timeline adds a presence flag before its count.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class VisualGuideMoves(
        val moves: List<VisualGuideMove>,
        val timeline: List<VisualGuideMoveTimeline>?
) : Parcelable {

    /**
     * The moves list has no presence flag: the first int is its count, so an empty list writes
     * just 0.
     */
    constructor(source: Parcel): this(
        source.readInt().let {
            val result = mutableListOf<VisualGuideMove>()
            for (i in 0 until it)
                result.add(VisualGuideMove.CREATOR.createFromParcel(source))
            result
        },
        source.readInt().let {
            if (it == 0) {
                null
            } else {
                val result = mutableListOf<VisualGuideMoveTimeline>()
                // The flag int has already been consumed, so this readInt is the timeline size
                // written after it, read once when the range is built. For example, flag 1 and
                // size 2 are followed by two timeline records.
                for (i in 0 until source.readInt())
                    result.add(VisualGuideMoveTimeline.CREATOR.createFromParcel(source))

                result
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            moves.let {
                this?.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(this, 0)
                }
            }

            timeline.let {
                if (it == null) {
                    this?.writeInt(0)
                } else {
                    this?.writeInt(1)
                    this?.writeInt(it.size)
                    it.forEach {
                        it.writeToParcel(this, 0)
                    }
                }
            }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR: Parcelable.Creator<VisualGuideMoves> {
        override fun createFromParcel(source: Parcel) = VisualGuideMoves(source)
        override fun newArray(size: Int)  = arrayOfNulls<VisualGuideMoves>(size)
    }
}
