/*
 * Wraps an optional GlobalValue that Gson reads from the JSON key "global". It goes into a parcel
 * as an int presence flag, followed by the GlobalValue's own fields when the flag is nonzero.
 */
package com.weltevia.android.core.data.model.onboarding

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ConfigApp(
    @SerializedName("global") val global: GlobalValue? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) GlobalValue.createFromParcel(parcel) else null
    )

    /**
     * Writes 1 and then the value's fields, or only 0 when global is null. The parcel constructor
     * reads the same layout back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (global != null) {
            parcel.writeInt(1)
            global.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ConfigApp> {
        override fun createFromParcel(parcel: Parcel): ConfigApp = ConfigApp(parcel)

        override fun newArray(size: Int): Array<ConfigApp?> = arrayOfNulls(size)
    }
}
