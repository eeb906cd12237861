/*
 * Pairs an AnswerItem with a selection flag and parcels them, nesting the answer's own parcel data
 * ahead of the flag.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class Option(val answer: AnswerItem, var selected: Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        answer.writeToParcel(parcel, 0)
        // The Boolean goes out as 1 or 0, and the reader treats any nonzero int as selected.
        parcel.writeInt(if (selected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            val answer = AnswerItem.CREATOR.createFromParcel(parcel)
            val selected = parcel.readInt() != 0
            return Option(answer, selected)
        }

        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }
    }
}
