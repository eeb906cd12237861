/*
 * Records one experiment variation with two boolean flags and moves it through a Parcel.
 * writeToParcel emits id, experimentId, variationId, variationName and then the two flags in a
 * fixed order. The Parcel constructor reads them back in exactly that order, so the two lists must
 * always change together.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class SuggestProgramExperiment(
        override val id: String,
        override val experimentId: Int,
        override val variationId: Int,
        override val variationName: String,
        val seeProgramSuggestions: Boolean,
        val seeSkipButton: Boolean
) : Experiment(), Parcelable {
    override val name: String = "SuggestProgramExperiment"

    constructor(source: Parcel) : this(
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readInt() != 0,
        source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(experimentId)
        dest.writeInt(variationId)
        dest.writeString(variationName)
        // Booleans are sent as ints, 1 for true and 0 for false. The constructor treats any
        // nonzero value as true, so a stored 1 reads back as true.
        dest.writeInt((if (seeProgramSuggestions) 1 else 0))
        dest.writeInt((if (seeSkipButton) 1 else 0))
    }

    companion object {
        /**
         * These two constants have the same text as the property names seeProgramSuggestions and
         * seeSkipButton.
         */
        const val SEE_SUGGESTION = "seeProgramSuggestions"
        const val SHOW_SKIP = "seeSkipButton"

        @JvmField
        val CREATOR: Parcelable.Creator<SuggestProgramExperiment> = object : Parcelable.Creator<SuggestProgramExperiment> {
            override fun createFromParcel(source: Parcel): SuggestProgramExperiment = SuggestProgramExperiment(source)
            override fun newArray(size: Int): Array<SuggestProgramExperiment?> = arrayOfNulls(size)
        }
    }
}
