/*
 * Holds one trainer's profile strings and moves them through a Parcel as ten strings in
 * declaration order. The secondary constructor reads them back in that same order, and CREATOR's
 * createFromParcel delegates to it. Adding or reordering a field therefore means changing
 * writeToParcel and that constructor together.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class Trainer(
	var id: String = "",
	var name: String? = null,
	var headshot: String? = null,
	var bodyshot: String? = null,
	var bio: String? = null,
	var key: String? = null,
	var bioBackground: String? = null,
	var displayName: String? = null,
	var subtitle: String? = null,
	var videoUrl: String? = null
) : Parcelable {

	/**
	 * The first read is forced non-null with !!, to match the non-null id; a null string in that
	 * slot throws a NullPointerException instead of building a Trainer.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(name)
		parcel.writeString(headshot)
		parcel.writeString(bodyshot)
		parcel.writeString(bio)
		parcel.writeString(key)
		parcel.writeString(bioBackground)
		parcel.writeString(displayName)
		parcel.writeString(subtitle)
		parcel.writeString(videoUrl)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Trainer> {
		override fun createFromParcel(parcel: Parcel): Trainer {
			return Trainer(parcel)
		}

		override fun newArray(size: Int): Array<Trainer?> {
			return arrayOfNulls(size)
		}
	}
}
