/*
 * Bundles quick-find pages, a call to action and an optional string map, and flattens them into a
 * Parcel so the whole filter can be rebuilt. writeToParcel writes a page count and then each page,
 * then the call-to-action fields, then a presence flag and the map entries. Creator must read
 * these in exactly that order, because a Parcel carries no field names. Pages and the call to
 * action use their own writeToParcel and CREATOR.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class QuickFindFilter(
    val data: List<QuickFindPage> = emptyList(),
    val cta: QuickFindCta = QuickFindCta("Find a Workout", "Results"),
    val loggingContext: Map<String, String>? = null
) : Parcelable {

    class Creator : Parcelable.Creator<QuickFindFilter> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): QuickFindFilter {
            val listSize = source.readInt()
            val data = mutableListOf<QuickFindPage>()
            repeat(listSize) {
                data.add(QuickFindPage.CREATOR.createFromParcel(source))
            }

            val cta = QuickFindCta.CREATOR.createFromParcel(source)
            // A leading 0 marks a null map. An empty map is written as 1 followed by size 0, so
            // null and empty stay distinct after a round trip.
            val loggingContext = if (source.readInt() != 0) {
                val mapSize = source.readInt()
                mutableMapOf<String?, String?>().apply {
                    repeat(mapSize) {
                        put(source.readString(), source.readString())
                    }
                }
            } else {
                null
            }
            return QuickFindFilter(
                data,
                cta,
                loggingContext as Map<String, String>?
            )
        }

        override fun newArray(size: Int): Array<QuickFindFilter?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(data.size)
        data.forEach {
            it.writeToParcel(dest, 0)
        }
        cta.writeToParcel(dest, 0)
        if (loggingContext != null) {
            dest.writeInt(1)
            dest.writeInt(loggingContext.size)
            loggingContext.entries.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuickFindFilter> = Creator()
    }
}
