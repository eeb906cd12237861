/*
 * Holds a category's filter setup: exposed filter names, filter types and a layout string. The
 * nested Creator rebuilds it from a Parcel in the same order writeToParcel uses.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class CategoryFilters
constructor(val exposedFilters: List<String>?,
            val filterTypes: List<FilterType>,
            val layout: String) : Parcelable {

    // A null exposedFilters yields an empty list, so callers can iterate without null checks.
    fun getExposedFiltersList(): List<String> {
        return exposedFilters ?: emptyList()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeStringList accepts a null list, and createStringArrayList then returns null, so
        // null survives the round trip.
        parcel.writeStringList(exposedFilters)
        // The count comes first so the reader knows how many FilterType entries follow.
        parcel.writeInt(filterTypes.size)
        filterTypes.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(layout)
    }

    class Creator : Parcelable.Creator<CategoryFilters> {
        override fun createFromParcel(`in`: Parcel): CategoryFilters {
            val exposedFilters = `in`.createStringArrayList()
            var filterTypesSize = `in`.readInt()
            val filterTypes = ArrayList<FilterType>(filterTypesSize)
            while (filterTypesSize != 0) {
                filterTypes.add(FilterType.CREATOR.createFromParcel(`in`))
                --filterTypesSize
            }
            val layout = `in`.readString()

            return CategoryFilters(
                    exposedFilters,
                    filterTypes,
                    layout)
        }

        override fun newArray(size: Int): Array<CategoryFilters?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CategoryFilters> = Creator()
    }
}
