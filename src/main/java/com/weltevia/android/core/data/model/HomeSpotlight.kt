/*
 * Parcelable carousel model with an optional autoplay flag and an optional list of HomeView
 * slides. writeToParcel and createFromParcel share one layout, a presence int before each field
 * followed by its value, so both must change together.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class HomeSpotlight(
        var autoPlay: Boolean? = null,
        var slides: MutableList<HomeView>? = null
) : HomeItem {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is written as a presence flag and then 1 or 0, so false writes 1, 0 and null
        // writes only 0.
        if (autoPlay != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (autoPlay!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        // The slides layout is presence flag, count, then each slide, so two slides write 1, 2,
        // slide, slide.
        if (slides != null) {
            parcel.writeInt(1)
            parcel.writeInt(slides!!.size)
            for (slide in slides!!) {
                slide.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeSpotlight> = object : Parcelable.Creator<HomeSpotlight> {

            override fun createFromParcel(`in`: Parcel): HomeSpotlight {
                val autoPlay: Boolean? = if (`in`.readInt() != 0) {
                    `in`.readInt() != 0
                } else {
                    null
                }
                var slides: MutableList<HomeView>? = null
                if (`in`.readInt() != 0) {
                    val size = `in`.readInt()
                    slides = ArrayList<HomeView>(size)
                    // The loop runs size times, and i is unused. A count of 0 adds nothing,
                    // leaving an empty list rather than null.
                    for (i in size downTo 1) slides!!.add(HomeView.CREATOR.createFromParcel(`in`))
                }
                return HomeSpotlight(autoPlay, slides)
            }

            override fun newArray(size: Int): Array<HomeSpotlight?> = arrayOfNulls(size)

        }
    }
}
