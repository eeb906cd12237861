/*
 * Records an experiment variation with one extra flag, hasUpdatedUI, and moves it through a
 * Parcel. The constructor reads id, experimentId, variationId, variationName and the flag in the
 * same order that writeToParcel writes them. The flag is stored as 1 or 0 and reads back as true
 * when it is nonzero.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class SurveyExperiment(
        override val id: String,
        override val experimentId: Int,
        override val variationId: Int,
        override val variationName: String,
        val hasUpdatedUI: Boolean

) : Experiment(), Parcelable {
    override val name: String = "SurveyExperiment"

    constructor(source: Parcel) : this(
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(experimentId)
        dest.writeInt(variationId)
        dest.writeString(variationName)
        dest.writeInt((if (hasUpdatedUI) 1 else 0))
    }

    companion object {
        /**
         * Holds the same text as the property name hasUpdatedUI.
         */
        const val HAS_UPDATED_UI = "hasUpdatedUI"

        @JvmField
        val CREATOR: Parcelable.Creator<SurveyExperiment> = object : Parcelable.Creator<SurveyExperiment> {
            override fun createFromParcel(source: Parcel): SurveyExperiment = SurveyExperiment(source)
            override fun newArray(size: Int): Array<SurveyExperiment?> = arrayOfNulls(size)
        }
    }
}
