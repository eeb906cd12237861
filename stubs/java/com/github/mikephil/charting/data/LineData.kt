// Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting.data): the data sets of a LineChart, drawn in
// list order.
package com.github.mikephil.charting.data

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class LineData(dataSets: List<ILineDataSet>) {
    val dataSets: List<ILineDataSet> = ArrayList(dataSets)
}
