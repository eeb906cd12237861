/*
 * Carries a subscribe screen's view type and six optional nested sections across Android Parcels.
 * writeToParcel emits the view type, then for each section a 1 or 0 presence flag followed, when
 * 1, by that section's own data. CREATOR reads the same sequence back in the same order. The
 * parcel holds no field names, so any mismatch in order shifts every later read.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class SubscribeScreen(
    var viewType: String? = null,
    var viewConfig: TimerScreenViewConfig? = null,
    var modular: Modular? = null,
    var modularTimed: ModularTimed? = null,
    var interstitial: Interstitial? = null,
    var details: Details? = null,
    var viewData: ViewDataTransparency? = null
) : Parcelable {

    /**
     * Field order here is the wire format: viewType, viewConfig, modular, modularTimed,
     * interstitial, details, viewData. A screen with only details set writes the string, then 0,
     * 0, 0, 0, 1, the details data, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(viewType)
            if (viewConfig != null) {
                // The 1 marker lets the reader tell a present section from a null one; nested
                // sections get flags 0, not the caller's flags.
                writeInt(1)
                viewConfig?.writeToParcel(this, 0)
            } else
                writeInt(0)
            if (modular != null) {
                writeInt(1)
                modular?.writeToParcel(this, 0)
            } else
                writeInt(0)
            if (modularTimed != null) {
                writeInt(1)
                modularTimed?.writeToParcel(this, 0)
            } else
                writeInt(0)
            if (interstitial != null) {
                writeInt(1)
                interstitial?.writeToParcel(this, 0)
            } else
                writeInt(0)
            if (details != null) {
                writeInt(1)
                details?.writeToParcel(this, 0)
            } else
                writeInt(0)
            if (viewData != null) {
                writeInt(1)
                viewData?.writeToParcel(this, 0)
            } else
                writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubscribeScreen> {
        override fun createFromParcel(parcel: Parcel): SubscribeScreen {
            // Arguments are evaluated top to bottom, so each readInt consumes the flag written for
            // its matching parameter.
            return SubscribeScreen(
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    TimerScreenViewConfig.CREATOR.createFromParcel(parcel)
                } else null,
                if (parcel.readInt() != 0) {
                    Modular.CREATOR.createFromParcel(parcel)
                } else null,
                if (parcel.readInt() != 0) {
                    ModularTimed.CREATOR.createFromParcel(parcel)
                } else null,
                if (parcel.readInt() != 0) {
                    parcelableCreator<Interstitial>().createFromParcel(parcel)
                } else null,
                if (parcel.readInt() != 0) {
                    Details.CREATOR.createFromParcel(parcel)
                } else null,
                if (parcel.readInt() != 0) {
                    ViewDataTransparency.CREATOR.createFromParcel(parcel)
                } else null
            )
        }

        override fun newArray(size: Int): Array<SubscribeScreen?> {
            return arrayOfNulls(size)
        }
    }
}
