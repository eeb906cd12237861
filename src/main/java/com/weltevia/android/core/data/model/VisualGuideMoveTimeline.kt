/*
 * Pairs an optional timestamp with an optional move id and parcels both as presence-flagged ints,
 * timestamp first and then id.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class VisualGuideMoveTimeline(val timestamp: Int?, val id: Int?) : Parcelable {

    /**
     * Each field starts with one flag int. A 0 yields null and consumes nothing more, while any
     * other value means the next int is the field. So a timestamp of 5 with no id reads as 1, 5,
     * 0.
     */
    constructor(source: Parcel): this(
            source.readInt().let {
                if (it == 0)
                    null
                else
                    source.readInt()
            },
            source.readInt().let {
                if (it == 0)
                    null
                else
                    source.readInt()
            }
        )

    /**
     * Must write in the same order the constructor reads: timestamp before id.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            timestamp.let {
                if (it == null) {
                    this?.writeInt(0)
                } else {
                    this?.writeInt(1)
                    this?.writeInt(it)
                }
            }

            id.let {
                if (it == null) {
                    this?.writeInt(0)
                } else {
                    this?.writeInt(1)
                    this?.writeInt(it)
                }
            }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR: Parcelable.Creator<VisualGuideMoveTimeline> {
        override fun createFromParcel(source: Parcel) = VisualGuideMoveTimeline(source)
        override fun newArray(size: Int) = arrayOfNulls<VisualGuideMoveTimeline>(size)
    }
}
