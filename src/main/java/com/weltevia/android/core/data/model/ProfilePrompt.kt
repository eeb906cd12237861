/*
 * Parcels two optional QuestionPrompt values, one for the name and one for the photo. Each is
 * written as a marker int: 1 followed by the prompt's own fields, or 0 alone when the prompt is
 * null. The constructor reads each marker and then reads a prompt only when the marker is
 * non-zero.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class ProfilePrompt(
    var namePrompt: QuestionPrompt? = null,
    var photoPrompt: QuestionPrompt? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { marker -> if (marker != 0) QuestionPrompt.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { marker -> if (marker != 0) QuestionPrompt.CREATOR.createFromParcel(parcel) else null }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        namePrompt?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        photoPrompt?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfilePrompt> {
        override fun createFromParcel(parcel: Parcel): ProfilePrompt {
            return ProfilePrompt(parcel)
        }

        override fun newArray(size: Int): Array<ProfilePrompt?> {
            return arrayOfNulls(size)
        }
    }
}
