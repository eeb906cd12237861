/*
 * Carries the Android version values parsed from JSON, with Gson filling versionWeltevia from the
 * "android" key. It parcels them by handing off entirely to VersionWeltevia's own writeToParcel
 * and Creator.
 */
package com.weltevia.android.core.data.model.onboarding

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Support(
        @SerializedName("android")
        var versionWeltevia: VersionWeltevia
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested value is written inline with no null marker, so createFromParcel always
        // rebuilds a VersionWeltevia here.
        versionWeltevia.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Support> {
        override fun createFromParcel(parcel: Parcel): Support {
            // Reads exactly the two floats that VersionWeltevia wrote, so nothing else may be
            // written before or after them in writeToParcel.
            return Support(VersionWeltevia.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Support?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Support> = Creator()
    }
}
