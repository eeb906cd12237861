/*
 * Holds one selectable configuration option (display text, value and the key of the configuration
 * it belongs to) and writes it to and rebuilds it from a Parcel.
 */
package com.weltevia.android.core.data.model.ediplan

import android.os.Parcel
import android.os.Parcelable

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class PlanItemConfigurationOption(val text: String, val value: String, val key: String) : ViewModel, Parcelable
{
    override fun describeContents(): Int
    {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        // The three strings go in this order, and createFromParcel reads them back by position, so
        // both sides must change together.
        parcel.writeString(text)
        parcel.writeString(value)
        parcel.writeString(key)
    }

    companion object CREATOR: Parcelable.Creator<PlanItemConfigurationOption>
    {
        override fun createFromParcel(parcel: Parcel): PlanItemConfigurationOption
        {
            return PlanItemConfigurationOption(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PlanItemConfigurationOption?>
        {
            return arrayOfNulls(size)
        }
    }
}
