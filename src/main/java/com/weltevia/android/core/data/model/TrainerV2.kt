/*
 * Trainer display data made parcelable by hand: writeToParcel writes the five strings in
 * declaration order and CREATOR reads them back in that same order, so both methods must change
 * together.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class TrainerV2(
    var id: String = "", // unique trainer id
    var displayName: String? = null, // trainer's name to display
    var subtitle: String? = null, // trainer's title to display
    var headerImageUrl: String? = null, // header image to display
    var videoUrl: String? = null // video url to play
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(displayName)
        parcel.writeString(subtitle)
        parcel.writeString(headerImageUrl)
        parcel.writeString(videoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrainerV2> {
        override fun createFromParcel(parcel: Parcel): TrainerV2 {
            // The first read uses !!, so a parcel with a null id would throw; writeToParcel always
            // writes the non-null id field.
            return TrainerV2(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TrainerV2?> {
            return arrayOfNulls(size)
        }
    }
}
