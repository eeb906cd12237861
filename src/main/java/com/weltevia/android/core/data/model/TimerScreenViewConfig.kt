/*
 * Carries three screen-timer settings through an Android Parcel: writeToParcel writes two booleans
 * as ints and then a long, and the CREATOR companion reads them back in that same order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class TimerScreenViewConfig(
	var shouldShow: Boolean,
	var showImmediately: Boolean,
	var timerDuration: Long
) : Parcelable {
	override fun writeToParcel(
		parcel: Parcel,
		flags: Int
	) {
		// Booleans are written as 1 or 0, and createFromParcel treats any nonzero int as true, so
		// the field order here must match the reads there.
		parcel.writeInt(if (shouldShow) 1 else 0)
		parcel.writeInt(if (showImmediately) 1 else 0)
		parcel.writeLong(timerDuration)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<TimerScreenViewConfig> {
		override fun createFromParcel(parcel: Parcel): TimerScreenViewConfig {
			return TimerScreenViewConfig(
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readLong()
			)
		}

		override fun newArray(size: Int): Array<TimerScreenViewConfig?> {
			return arrayOfNulls(size)
		}
	}

}
