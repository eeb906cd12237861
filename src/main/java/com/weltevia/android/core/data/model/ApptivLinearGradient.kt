/*
 * Holds a linear gradient as three strings and makes it Parcelable. writeToParcel writes
 * direction, startColor and endColor, and CREATOR reads them back in that same order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class ApptivLinearGradient(
    val direction: String,
    val startColor: String,
    val endColor: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApptivLinearGradient> = object : Parcelable.Creator<ApptivLinearGradient> {
            override fun createFromParcel(parcel: Parcel): ApptivLinearGradient {
                with(parcel) {
                    // The argument order must match writeToParcel. Each !! throws
                    // NullPointerException if the parcel yields null for that string.
                    return ApptivLinearGradient(readString()!!, readString()!!, readString()!!)
                }
            }

            override fun newArray(size: Int): Array<out ApptivLinearGradient?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(direction)
            writeString(startColor)
            writeString(endColor)
        }
    }
}
