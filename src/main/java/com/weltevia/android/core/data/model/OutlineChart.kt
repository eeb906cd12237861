/*
 * Holds a chart's type strings, its option block and its list of data series, and carries them
 * across Android parcels. writeToParcel writes the two strings, then the options, then a count and
 * each DataChart. The secondary constructor reads them back in exactly that order, so a field
 * added on one side must go in the same position on the other.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import java.util.ArrayList

data class OutlineChart(
    val type: String,
    val chartType: String,
    val options: OptionChart,
    val data: List<DataChart>)
    : ViewModel, Parcelable {

    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        OptionChart.CREATOR.createFromParcel(source),
        // element count followed by each chart, as written by writeToParcel
        source.readInt().let { count ->
            ArrayList<DataChart>(count).apply { repeat(count) { add(DataChart.CREATOR.createFromParcel(source)) } }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        writeString(chartType)
        // Options are written inline with no presence flag, because the reader always calls
        // OptionChart's creator at this point.
        options.writeToParcel(this, 0)
        writeInt(data.size)
        for  (it in data ){
            it.writeToParcel(this, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OutlineChart> = object : Parcelable.Creator<OutlineChart> {
            override fun createFromParcel(source: Parcel): OutlineChart = OutlineChart(source)
            override fun newArray(size: Int): Array<OutlineChart?> = arrayOfNulls(size)
        }
    }
}
