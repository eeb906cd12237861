/*
 * Carries an overlay's bottom and top color strings across parcels. writeToParcel writes bottom
 * then top, and the creator reads both back with !!.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class Overlay(
    val bottomColor: String,
    val topColor: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(bottomColor)
        writeString(topColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Overlay> = object : Parcelable.Creator<Overlay> {
            override fun createFromParcel(parcel: Parcel): Overlay {
                // Argument order matches the write order; swapping them would silently exchange
                // the two colors.
                return Overlay(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Overlay?> {
                return arrayOfNulls(size)
            }
        }
    }
}
