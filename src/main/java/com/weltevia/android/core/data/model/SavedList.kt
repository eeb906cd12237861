/*
 * Holds one saved list of workouts and moves it between Android components as a Parcelable,
 * writing and reading its fields in one fixed order. A derived rank, built from the selection and
 * current flags, is what SavedListComparator uses to sort lists.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Comparator

data class SavedList(
    var id: String = "",
    var name: String = "",
    var count: Int = 0,
    var isListEditable: Boolean = true,
    var isContentEditable: Boolean = true,
    var iconUrl: String = "",
    var tintColor: String? = null,
    var type: Type = Type.USER,
    var selected: Boolean = false,
    var isCurrent: Boolean = false,
    var pinToTop: Boolean = false,
    var workouts: MutableList<WorkoutClass> = mutableListOf(),
    var errorMessage: String = ""
) : Parcelable {

    enum class Type {
        FAVORITES, TODO, PREMIUM, USER
    }

    /**
     * Weights isCurrent far above selected: a current, selected list scores 1010, a selected-only
     * list 10, and neither flag gives 0. pinToTop and count play no part.
     */
    val rank: Int
        get() {
            var rank = if (selected) 10 else 0
            rank += if (isCurrent) 1000 else 0
            return rank
        }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SavedList> {
            // Reads must follow exactly the order writeToParcel writes, or every later field is
            // read from the wrong position.
            override fun createFromParcel(parcel: Parcel) = SavedList(
                id = parcel.readString(),
                name = parcel.readString(),
                count = parcel.readInt(),
                isListEditable = parcel.readInt() != 0,
                isContentEditable = parcel.readInt() != 0,
                iconUrl = parcel.readString(),
                tintColor = parcel.readString(),
                type = Type.valueOf(parcel.readString()),
                selected = parcel.readInt() != 0,
                isCurrent = parcel.readInt() != 0,
                pinToTop = parcel.readInt() != 0,
                workouts = mutableListOf<WorkoutClass>().apply {
                    (0 until parcel.readInt()).forEach {
                        // Reads as many workouts as the count written just before them, each from
                        // the same parcel in turn.
                        add(parcelableCreator<WorkoutClass>().createFromParcel(parcel) as WorkoutClass)
                    }
                },
                errorMessage = parcel.readString()
            )

            // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
            override fun newArray(size: Int) = arrayOfNulls<SavedList>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(count)
        dest.writeInt(if (isListEditable) 1 else 0)
        dest.writeInt(if (isContentEditable) 1 else 0)
        dest.writeString(iconUrl)
        // tintColor may be null here; it is written as is.
        dest.writeString(tintColor)
        // Stored by enum name so that Type.valueOf on the read side gets the same constant back; a
        // name with no matching constant would throw there.
        dest.writeString(type.name)
        dest.writeInt(if (selected) 1 else 0)
        dest.writeInt(if (isCurrent) 1 else 0)
        dest.writeInt(if (pinToTop) 1 else 0)
        // The size goes first so the reader knows how many workouts follow.
        dest.writeInt(workouts.size)
        workouts.forEach {
            it.writeToParcel(dest, 0)
        }
        dest.writeString(errorMessage)
    }

    /**
     * Sorts by descending rank, so current lists come first, then selected ones. Lists with equal
     * rank compare as 0 and keep no defined order between them.
     */
    class SavedListComparator : Comparator<SavedList> {
        override fun compare(list1: SavedList, list2: SavedList): Int {
            return list2.rank - list1.rank
        }
    }
}
