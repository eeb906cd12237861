/*
 * Holds one named flag with a minimum Android app version and an on/off state, and flattens it to
 * and from a Parcel, reading the three fields in exactly the order writeToParcel wrote them.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class FeatureFlag(var name: String, var minimumAndroidAppVersion: Int, var isEnabled: Boolean) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeInt(minimumAndroidAppVersion)
        // The boolean travels as an int, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        writeInt(if (isEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeatureFlag> = object : Parcelable.Creator<FeatureFlag> {
            override fun createFromParcel(source: Parcel): FeatureFlag = with(source) {
                FeatureFlag(readString(), readInt(), readInt() != 0)
            }

            override fun newArray(size: Int): Array<FeatureFlag?> = arrayOfNulls(size)
        }
    }
}
