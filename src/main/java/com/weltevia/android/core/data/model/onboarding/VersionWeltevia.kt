/*
 * Holds two float values, hard and soft, each defaulting to 0, and parcels them as two raw floats
 * with no header.
 */
package com.weltevia.android.core.data.model.onboarding

import android.os.Parcel
import android.os.Parcelable

data class VersionWeltevia(
        var hard: Float = 0f,
        var soft: Float = 0f
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(hard)
        parcel.writeFloat(soft)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VersionWeltevia> {
        override fun createFromParcel(parcel: Parcel): VersionWeltevia {
            // Reads come back in write order, so writing hard 2.0 then soft 1.5 restores hard 2.0
            // and soft 1.5; swapping either side would swap the values.
            return VersionWeltevia(
                    parcel.readFloat(),
                    parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<VersionWeltevia?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VersionWeltevia> = Creator()
    }
}
