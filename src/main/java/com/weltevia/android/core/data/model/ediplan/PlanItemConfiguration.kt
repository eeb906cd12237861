/*
 * PlanItemConfiguration is one configurable setting of a plan item: a key, a title, an icon and
 * its options. It is parcelled as three strings, then the option count, then each option in its
 * own parcel form. Creator reads the fields back in that same order.
 */
package com.weltevia.android.core.data.model.ediplan

import android.os.Parcel
import android.os.Parcelable
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class PlanItemConfiguration(
    val key: String,
    val title: String,
    val iconUrl: String,
    val options: List<PlanItemConfigurationOption>
) : ViewModel, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(iconUrl)
        // The count tells Creator how many options to read back.
        parcel.writeInt(options.size)
        options.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    class Creator : Parcelable.Creator<PlanItemConfiguration> {
        override fun createFromParcel(parcel: Parcel): PlanItemConfiguration {
            return PlanItemConfiguration(
                key = parcel.readString()!!,
                title = parcel.readString()!!,
                iconUrl = parcel.readString()!!,
                options = List(parcel.readInt()) { PlanItemConfigurationOption.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<PlanItemConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a Java static field, which Android's parcel lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PlanItemConfiguration> = Creator()
    }
}
