/*
 * Records one experiment assignment: experiment id, variation id, app version string, variation
 * name and optional string attributes. It extends Experiment and sets name and id to the same
 * constant. writeToParcel lays out the fields in the exact order the CREATOR reads them, with the
 * attribute map written as a presence flag, then a count, then key/value pairs.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class TimerExperiment(
    override val experimentId: Int,
    override val variationId: Int,
    val androidAppVersion: String,
    override var variationName: String = "",
    val attributes : Map<String, String>? = null
) : Experiment(), Parcelable {

    /**
     * These values are not parcelled; they are set again on every construction, so they stay the
     * same after a round trip.
     */
    override val name: String = "CoachExperiment"
    override val id: String = name

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(experimentId)
        parcel.writeInt(variationId)
        parcel.writeString(androidAppVersion)
        parcel.writeString(variationName)

        // write map
        if (null != attributes) {
            //write 1 to notify that we are about to write map data. Whenever we want to read, we will check if this value is 1 or 0
            parcel.writeInt(1)
            parcel.writeInt(attributes.size)
            for (entry in attributes.entries) {
                parcel.writeString(entry.key)
                parcel.writeString(entry.value)
            }
        } else {
            //write 0 as there is no map
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<TimerExperiment> {
        override fun createFromParcel(parcel: Parcel): TimerExperiment {
            return TimerExperiment(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                // read map
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    // A LinkedHashMap keeps the entries in the order they were written; the size
                    // argument only presizes it.
                    val map = LinkedHashMap<String, String>(size)
                    repeat(size) {
                        // The key is read before the value, matching the write loop, and a null
                        // string at either position throws.
                        map[parcel.readString()!!] = parcel.readString()!!
                    }
                    map
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<TimerExperiment?> {
            return arrayOfNulls(size)
        }
    }

}
