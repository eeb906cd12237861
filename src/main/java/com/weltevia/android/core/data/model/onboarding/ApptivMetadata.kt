/*
 * Carries app metadata that Gson fills from JSON and passes it through Android Parcels. Fields go
 * into the parcel in one fixed order, and each nested Parcelable writes its own fields inline, so
 * the parcel constructor and writeToParcel must change together.
 */
package com.weltevia.android.core.data.model.onboarding

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ApptivMetadata(
    var support: Support,
    @SerializedName("config") var config: ConfigApp,
    var playbackLimit: PlaybackLimit? = null,
    var products: Products,
    var visitIdRefreshThreshold: Int = 0,
    var visitIdMaxCount: Int = 0,
    var coachLookbackWeeks: Int? = null
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. Each nullable value is preceded
     * by an int flag, and a nonzero flag means a value follows.
     */
    constructor(parcel: Parcel) : this(
        Support.CREATOR.createFromParcel(parcel),
        ConfigApp.createFromParcel(parcel),
        if (parcel.readInt() != 0) PlaybackLimit.createFromParcel(parcel) else null,
        Products.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        support.writeToParcel(parcel, 0)
        config.writeToParcel(parcel, 0)
        if (playbackLimit != null) {
            parcel.writeInt(1)
            playbackLimit!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        products.writeToParcel(parcel, 0)
        parcel.writeInt(visitIdRefreshThreshold)
        parcel.writeInt(visitIdMaxCount)
        // Example: coachLookbackWeeks = 4 writes 1 and then 4, while null writes only 0, which the
        // constructor reads back as null without reading another int.
        if (coachLookbackWeeks != null) {
            parcel.writeInt(1)
            parcel.writeInt(coachLookbackWeeks!!)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApptivMetadata> {
        override fun createFromParcel(parcel: Parcel): ApptivMetadata = ApptivMetadata(parcel)

        override fun newArray(size: Int): Array<ApptivMetadata?> = arrayOfNulls(size)
    }
}
