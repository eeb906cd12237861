/*
 * Parcels a group's id, title and optional list of Trainer objects, and nests each trainer's own
 * parcel layout inside the group's. TrainerHome reads and writes its groups through this class, so
 * this layout is part of that larger stream.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class TrainerGroup(
	var id: String? = null,
	var title: String? = null,
	var trainers: List<Trainer>? = null
) : Parcelable {

	// The list is stored as a presence flag, then its size and its items
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		if (parcel.readInt() != 0) {
			val size = parcel.readInt()
			val list = ArrayList<Trainer>(size)
			repeat(size) {
				// Trainer's constructor consumes exactly ten strings, which leaves the parcel
				// positioned at the next trainer.
				list.add(Trainer.CREATOR.createFromParcel(parcel))
			}
			list
		} else {
			null
		}
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(title)
		val trainers = trainers
		if (trainers != null) {
			// For example, two trainers write 1, then 2, then twenty strings. A null list writes
			// only 0 and reads back as null, not as an empty list.
			parcel.writeInt(1)
			parcel.writeInt(trainers.size)
			for (trainer in trainers) {
				trainer.writeToParcel(parcel, 0)
			}
		} else {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<TrainerGroup> {
		override fun createFromParcel(parcel: Parcel): TrainerGroup {
			return TrainerGroup(parcel)
		}

		override fun newArray(size: Int): Array<TrainerGroup?> {
			return arrayOfNulls(size)
		}
	}
}
