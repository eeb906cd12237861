/*
 * Wraps an optional list of FeatureFlag values for Parcel transfer and holds string keys for
 * individual flags as constants. writeToParcel emits a presence marker, then a count and each flag
 * in list order. createFromParcel reads the same sequence back, handing each element to
 * FeatureFlag.CREATOR, so both sides must stay in step.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class FeatureFlags(var featureFlags: List<FeatureFlag>? = null) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (featureFlags != null) {
            // Marker 1 means a count and items follow, while a lone 0 encodes null, so an empty
            // list (1 then 0) comes back empty rather than null.
            writeInt(1)
            writeInt(featureFlags!!.size)
            // Each flag writes its fields inline into this same parcel, with no separator between
            // items.
            featureFlags!!.forEach { it.writeToParcel(dest, 0) }
        } else {
            writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeatureFlags> = object : Parcelable.Creator<FeatureFlags> {
            override fun createFromParcel(source: Parcel): FeatureFlags = with(source) {
                val featureFlags =
                    if (readInt() != 0) {
                        val size = readInt()
                        // Capacity is preset from the count; for a size of 3 the loop calls
                        // FeatureFlag.CREATOR three times, each consuming one string and two ints.
                        ArrayList<FeatureFlag>(size).apply {
                            (0 until size).forEach { this.add(FeatureFlag.CREATOR.createFromParcel(source)) }
                        }
                    } else {
                        null
                    }
                FeatureFlags(featureFlags)
            }

            override fun newArray(size: Int): Array<FeatureFlags?> = arrayOfNulls(size)
        }
        const val RECOMMENDATIONS = "androidRecommendations"
        const val RECOMMENDATIONS_DEBUG_INFO = "recommendationDebugInfo"
        const val SUMMARY_FEEDBACK = "workoutFeedback"
        const val INSTABUG = "instabug"
        const val INTENSITY_FILTER = "intensityLevelFilter"
    }
}
