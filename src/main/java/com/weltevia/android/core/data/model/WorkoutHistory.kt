/*
 * Holds one dated history entry with an optional highlight and its cards, and moves it through an
 * Android Parcel. The Parcel constructor must read fields in the order writeToParcel writes them:
 * the date, then a presence flag and an optional highlight, then a count followed by that many
 * cards.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

data class WorkoutHistory(
        val date: DateTime,
        val highlight: Highlight?,
        val cards: List<WorkoutCard>
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readSerializable() as DateTime,
            parcel.readInt().let { if (it != 0) Highlight.CREATOR.createFromParcel(parcel) as Highlight else null },
            ArrayList<WorkoutCard>().apply { (0 until parcel.readInt()).forEach { _ -> add(WorkoutCard.CREATOR.createFromParcel(parcel) as WorkoutCard) } }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with (parcel) {
            writeSerializable(date)
            // A 1 or 0 flag comes before the highlight so the reader knows whether a Highlight
            // body follows.
            highlight?.let {
                parcel.writeInt(1)
                it.writeToParcel(this, 0)
            } ?: run { parcel.writeInt(0) }
            // The count lets the reader know how many cards to parse, so an empty list writes just
            // 0.
            writeInt(cards.size)
            cards.forEach { it.writeToParcel(this, 0) }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<WorkoutHistory> {
        override fun createFromParcel(parcel: Parcel): WorkoutHistory {
            return WorkoutHistory(parcel)
        }

        override fun newArray(size: Int): Array<WorkoutHistory?> {
            return arrayOfNulls(size)
        }
    }
}
