/*
 * Holds the two titles of a quick-find call to action and lets them pass through a Parcel.
 * writeToParcel writes searchTitle then resultsTitle, and Creator reads them back in that same
 * order, so the two must change together.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class QuickFindCta(
    val searchTitle: String,
    val resultsTitle: String
) : Parcelable {

    class Creator : Parcelable.Creator<QuickFindCta> {
        override fun createFromParcel(source: Parcel): QuickFindCta {
            // Both strings are required, so a null read here, for example from a misaligned
            // parcel, throws a NullPointerException.
            return QuickFindCta(source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<QuickFindCta?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(searchTitle)
        dest.writeString(resultsTitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuickFindCta> = Creator()
    }
}
