/*
 * Describes one filter with its bounds, option list, display settings and two mutable UI flags,
 * and flattens the whole tree into one Parcel. writeToParcel writes each field in constructor
 * order and hands nested models to their own writeToParcel. The parcel constructor reads the
 * fields back in exactly that sequence, so the two must change together.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class FilterType(
        val id: String = "",
        val isMultiSelect: Boolean = false,
        val maximum: FilterOptionMaximum = FilterOptionMaximum(),
        val minimum: FilterOptionMinimum = FilterOptionMinimum(),
        val options: List<FilterOption> = emptyList(),
        val title: String = "",
        var step: Int = 0,
        val decimalPlaces: Int = 0,
        val type: String = "",
        val units: FilterOptionUnits = FilterOptionUnits(),
        var isSelected: Boolean = false,
        var isExpanded: Boolean = false
) : Parcelable {
    // Nested values are read through their creators directly, matching writeToParcel
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt() != 0,
            FilterOptionMaximum.CREATOR.createFromParcel(parcel),
            FilterOptionMinimum.CREATOR.createFromParcel(parcel),
            ArrayList<FilterOption>().apply {
                // The count written before the options is read once to bound the loop; for
                // example, a count of 3 reads three option records before the title.
                for (i in 0 until parcel.readInt()) {
                    this.add(FilterOption.CREATOR.createFromParcel(parcel) as FilterOption)
                }
            },
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            FilterOptionUnits.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0)


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Booleans travel as 1 or 0 and are read back as non-zero checks.
        parcel.writeInt(if (isMultiSelect) 1 else 0)
        maximum.writeToParcel(parcel, 0)
        minimum.writeToParcel(parcel, 0)
        // The list size goes first so the reader knows how many option records follow.
        parcel.writeInt(options.size)
        options.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(title)
        parcel.writeInt(step)
        parcel.writeInt(decimalPlaces)
        parcel.writeString(type)
        units.writeToParcel(parcel, 0)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isExpanded) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterType> {
        override fun createFromParcel(parcel: Parcel): FilterType {
            return FilterType(parcel)
        }

        override fun newArray(size: Int): Array<FilterType?> {
            return arrayOfNulls(size)
        }
    }
}
