/*
 * Wraps a single experiment id and parcels it as exactly one int. writeToParcel and
 * createFromParcel must each handle only that int, because DailyRecommendations reads a list of
 * these back to back after a count.
 */
package com.weltevia.android.features.recommendations

import android.os.Parcel
import android.os.Parcelable

data class ExperimentToLog(val experimentId: Int) : Parcelable {

    class Creator : Parcelable.Creator<ExperimentToLog> {
        override fun createFromParcel(parcel: Parcel): ExperimentToLog =
            ExperimentToLog(parcel.readInt())

        override fun newArray(size: Int): Array<ExperimentToLog?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(experimentId)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
