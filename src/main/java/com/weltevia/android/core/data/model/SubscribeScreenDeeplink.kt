/*
 * Parcels a deeplink subscribe screen as a view type string followed by two flagged optional
 * sections, view config then view data, and rebuilds it in CREATOR by reading them in that same
 * order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class SubscribeScreenDeeplink(
    var viewType: String? = null,
    var viewConfig: TimerScreenViewConfig? = null,
    var viewData: ViewDataDeeplink? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(viewType)
            // Writes 1 then the config's data when present, or only 0 when null, so
            // createFromParcel knows whether to read a nested object.
            if (viewConfig != null) {
                writeInt(1)
                viewConfig?.writeToParcel(this, 0)
            } else
                writeInt(0)
            if (viewData != null) {
                writeInt(1)
                viewData?.writeToParcel(this, 0)
            } else
                writeInt(0)
        }
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubscribeScreenDeeplink> {
        override fun createFromParcel(parcel: Parcel): SubscribeScreenDeeplink {
            return SubscribeScreenDeeplink(
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    TimerScreenViewConfig.CREATOR.createFromParcel(parcel)
                } else null,
                if (parcel.readInt() != 0) {
                    ViewDataDeeplink.CREATOR.createFromParcel(parcel)
                } else null
            )
        }

        override fun newArray(size: Int): Array<SubscribeScreenDeeplink?> {
            return arrayOfNulls(size)
        }
    }
}
