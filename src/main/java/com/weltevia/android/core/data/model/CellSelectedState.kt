/*
 * Holds the colours and background opacity for a selected cell and carries them across Android
 * Parcel boundaries. Fields are written and read back in one fixed order: textColor, tintColor,
 * backgroundColor, backgroundOpacity.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class CellSelectedState(
    var textColor: String? = null,
    var tintColor: String? = null,
    var backgroundColor: String,
    var backgroundOpacity: Float
) : Parcelable {

    /**
     * Reads values in exactly the order writeToParcel writes them. backgroundColor uses !! because
     * the field is non-null, so a parcel holding null at that position throws instead of building
     * the object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readFloat()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(textColor)
        parcel.writeString(tintColor)
        parcel.writeString(backgroundColor)
        parcel.writeFloat(backgroundOpacity)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CellSelectedState> {
            override fun createFromParcel(parcel: Parcel): CellSelectedState {
                return CellSelectedState(parcel)
            }

            override fun newArray(size: Int): Array<CellSelectedState?> {
                return arrayOfNulls(size)
            }
        }
    }


}
