/*
 * Wraps a nullable list of SuggestProgram and writes it to a Parcel as a presence marker, a count
 * and then each element. There is no Parcel constructor; instead, CREATOR reads that same layout
 * back to rebuild the wrapper.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class SuggestPrograms(
        var programs: List<SuggestProgram>? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The leading 1 or 0 keeps a null list apart from an empty one. An empty list writes 1
        // then 0 and reads back as an empty list, not as null.
        if (programs != null) {
            dest.writeInt(1)
            dest.writeInt(programs!!.size)
            programs!!.forEach { it.writeToParcel(dest, 0) }
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuggestPrograms> = object : Parcelable.Creator<SuggestPrograms> {
            override fun createFromParcel(source: Parcel): SuggestPrograms {
                val programs: ArrayList<SuggestProgram>?
                if (source.readInt() != 0) {
                    var size = source.readInt()
                    programs = ArrayList<SuggestProgram>(size)
                    // The loop counts down from size and reads one element on each pass, so a size
                    // of 2 reads two records.
                    while (size != 0) {
                        programs.add(SuggestProgram.CREATOR.createFromParcel(source))
                        size--
                    }
                } else {
                    programs = null
                }
                return SuggestPrograms(programs)
            }

            override fun newArray(size: Int): Array<SuggestPrograms?> = arrayOfNulls(size)
        }
    }
}
