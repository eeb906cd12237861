/*
 * Pairs an optional ctaTitle string with an optional list of Slide items and parcels both. The
 * title is written first and the list second, and the Parcel constructor reads them in that
 * layout. Each Slide writes and reads its own data inside the same stream.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class TrainerCarousel(
	var ctaTitle: String? = null,
	var slides: List<Slide>? = null
) : Parcelable {
	// The list is stored as a presence flag, then its size and its items
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		if (parcel.readInt() != 0) {
			val size = parcel.readInt()
			val list = ArrayList<Slide>(size)
			repeat(size) {
				// Each slide reads straight from the shared parcel, so later reads stay aligned
				// only if Slide's reads consume exactly what its writeToParcel wrote.
				list.add(Slide.CREATOR.createFromParcel(parcel) as Slide)
			}
			list
		} else {
			null
		}
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(ctaTitle)
		val slides = slides
		if (slides != null) {
			// A null list writes only the 0 flag, while an empty list writes 1 and then size 0, so
			// the two stay distinct after reading.
			parcel.writeInt(1)
			parcel.writeInt(slides.size)
			for (slide in slides) {
				slide.writeToParcel(parcel, 0)
			}
		} else {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<TrainerCarousel> {
		override fun createFromParcel(parcel: Parcel): TrainerCarousel {
			return TrainerCarousel(parcel)
		}

		override fun newArray(size: Int): Array<TrainerCarousel?> {
			return arrayOfNulls(size)
		}
	}
}
