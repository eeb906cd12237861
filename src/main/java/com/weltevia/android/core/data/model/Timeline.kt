/*
 * Parcels a title, up to three optional Step values and two required strings. Each step is written
 * inline through Step's own writeToParcel behind an int presence flag. The reader takes the flag
 * and then the step, slot by slot, in the order the writer used.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class Timeline(
        var title: String? = null,
        var step1: Step? = null,
        var step2: Step? = null,
        var step3: Step? = null,
        var savingsText: String,
        var primaryCta: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // each step is preceded by 1 when present, 0 when null
        val step1 = this.step1
        if (step1 != null) {
            parcel.writeInt(1)
            step1.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val step2 = this.step2
        if (step2 != null) {
            parcel.writeInt(1)
            step2.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val step3 = this.step3
        if (step3 != null) {
            parcel.writeInt(1)
            step3.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(savingsText)
        parcel.writeString(primaryCta)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Timeline> {
        override fun createFromParcel(parcel: Parcel): Timeline {
            // On read, any non-zero flag counts as present. A null savingsText or primaryCta makes
            // the !! throw, because those fields are non-null.
            return Timeline(
                    parcel.readString(),
                    if (parcel.readInt() != 0) Step.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) Step.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) Step.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Timeline?> {
            return arrayOfNulls(size)
        }
    }

}
