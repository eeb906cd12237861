/*
 * Wraps an optional list of TrainerGroup objects for parceling. Writing recurses from home to
 * groups to trainers into one Parcel, and reading walks the same nesting back. Only the outer list
 * flag and its size belong to this class.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class TrainerHome(
	var trainerGroups: List<TrainerGroup>? = null
) : Parcelable {
	// The list is stored as a presence flag, then its size and its items
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() != 0) {
			// The size read here presizes the ArrayList, and with a size of 0 the repeat adds
			// nothing, which gives an empty list.
			val size = parcel.readInt()
			val list = ArrayList<TrainerGroup>(size)
			repeat(size) {
				list.add(TrainerGroup.CREATOR.createFromParcel(parcel))
			}
			list
		} else {
			null
		}
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		val trainerGroups = trainerGroups
		if (trainerGroups != null) {
			// Flag 1 marks a non-null list even when it is empty, which keeps null and empty
			// apart.
			parcel.writeInt(1)
			parcel.writeInt(trainerGroups.size)
			for (group in trainerGroups) {
				group.writeToParcel(parcel, 0)
			}
		} else {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<TrainerHome> {
		override fun createFromParcel(parcel: Parcel): TrainerHome {
			return TrainerHome(parcel)
		}

		override fun newArray(size: Int): Array<TrainerHome?> {
			return arrayOfNulls(size)
		}
	}
}
