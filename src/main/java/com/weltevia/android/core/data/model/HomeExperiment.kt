/*
 * Holds a home-screen experiment assignment with an optional attribute map, parcels it, and
 * converts it to a TimerExperiment. Four strings are written first. The map follows as a presence
 * flag, its size and its key/value pairs, and the Parcel constructor reads them in the same order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class HomeExperiment(
        var experimentId: String? = null,
        var variationId: String? = null,
        var variationName: String? = null,
        var androidAppVersion: String? = null,
        var attributes: HashMap<String, String>? = null) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.run {
                // A flag of 0 means attributes was null, so the result stays null rather than
                // becoming an empty map. Any other flag means a size and that many pairs follow.
                if (parcel.readInt() != 0) {
                    HashMap<String, String>().apply {
                        repeat(parcel.readInt()) {
                            put(parcel.readString(), parcel.readString())}
                    }
                } else {
                    null
                }
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(experimentId)
        parcel.writeString(variationId)
        parcel.writeString(variationName)
        parcel.writeString(androidAppVersion)
        // For attributes {"a" to "b"} this writes 1, 1, "a", "b". An empty map writes 1, 0, which
        // reads back as an empty map, not as null.
        attributes?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { (k, v) ->
                parcel.writeString(k)
                parcel.writeString(v)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeExperiment> {
        override fun createFromParcel(parcel: Parcel): HomeExperiment {
            return HomeExperiment(parcel)
        }

        override fun newArray(size: Int): Array<HomeExperiment?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * The home experiment as an Experiment that can be logged. A missing id becomes 0; a non-numeric
 * id throws NumberFormatException.
 */
fun HomeExperiment.toExperiment() = TimerExperiment(
    Integer.parseInt(experimentId ?: "0"),
    Integer.parseInt(variationId ?: "0"),
    androidAppVersion ?: "",
    variationName ?: "",
    attributes
)
