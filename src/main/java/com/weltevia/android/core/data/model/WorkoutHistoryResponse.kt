/*
 * Holds today's and the selected highlight plus the history entries, and parcels them. The Parcel
 * constructor reads in writeToParcel's order: a flag and an optional body for each highlight, then
 * a count and that many entries, each in WorkoutHistory's own layout.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class WorkoutHistoryResponse(
    val todayHighlight: Highlight?,
    val selectedHighlight: Highlight?,
    val history: List<WorkoutHistory>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it != 0) Highlight.CREATOR.createFromParcel(parcel) as Highlight else null },
        parcel.readInt().let { if (it != 0) Highlight.CREATOR.createFromParcel(parcel) as Highlight else null },
        ArrayList<WorkoutHistory>().apply { (0 until parcel.readInt()).forEach { _ -> add(WorkoutHistory(parcel)) } }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with (parcel) {
            todayHighlight?.let {
                parcel.writeInt(1)
                it.writeToParcel(this, 0)
            } ?: run { parcel.writeInt(0) }
            // The two highlights share one layout, so only their order tells them apart; swapping
            // these blocks swaps the values when read.
            selectedHighlight?.let {
                parcel.writeInt(1)
                it.writeToParcel(this, 0)
            } ?: run { parcel.writeInt(0) }
            writeInt(history.size)
            history.forEach { it.writeToParcel(this, 0) }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<WorkoutHistoryResponse> {
        override fun createFromParcel(parcel: Parcel): WorkoutHistoryResponse {
            return WorkoutHistoryResponse(parcel)
        }

        override fun newArray(size: Int): Array<WorkoutHistoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
