/*
 * Carries experiment identifiers across Android parcels by writing three nullable strings and
 * rebuilding the object from them in the same order through a nested creator.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 *
 * Represents a container for keeping information about an experiment: its id, the variation id
 * and the Android app version.
 *
 */
data class DailyAgendaExperiment(
        var experimentId: String? = null,
        var variationId: String? = null,
        var androidAppVersion: String? = null
) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<DailyAgendaExperiment> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Field order here must match the reads in createFromParcel, or values land in the wrong
        // properties.
        parcel.writeString(experimentId)
        parcel.writeString(variationId)
        parcel.writeString(androidAppVersion)
    }

    class Creator : Parcelable.Creator<DailyAgendaExperiment> {
        override fun createFromParcel(`in`: Parcel): DailyAgendaExperiment {
            // Arguments are evaluated left to right, so each readString takes the next field; a
            // null written earlier comes back as null.
            return DailyAgendaExperiment(`in`.readString(), `in`.readString(), `in`.readString())
        }

        override fun newArray(size: Int): Array<DailyAgendaExperiment?> {
            return arrayOfNulls(size)
        }
    }
}
