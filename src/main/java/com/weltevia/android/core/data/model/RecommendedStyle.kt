/*
 * Carries four optional strings (a text and three colour values) and lets Android pass them
 * between components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order, because a Parcel stores values by position, not by name.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

class RecommendedStyle(
        val text: String? = null,
        val textColor: String? = null,
        val selectedColor: String? = null,
        var deselectedColor: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes text, textColor, selectedColor and deselectedColor in declaration order; null values
     * are fine because writeString accepts null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(text)
            writeString(textColor)
            writeString(selectedColor)
            writeString(deselectedColor)
        }
    }

    class Creator : Parcelable.Creator<RecommendedStyle> {
        override fun createFromParcel(parcel: Parcel): RecommendedStyle {
            return RecommendedStyle(
                    text = parcel.readString(),
                    textColor = parcel.readString(),
                    selectedColor = parcel.readString(),
                    deselectedColor = parcel.readString())
        }

        override fun newArray(size: Int): Array<RecommendedStyle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendedStyle> = Creator()
    }
}
