// Stand-in for MPAndroidChart's ILineDataSet (com.github.mikephil.charting.interfaces.datasets): what a LineChart reads
// from a line data set to draw it.
package com.github.mikephil.charting.interfaces.datasets

import android.graphics.DashPathEffect
import android.graphics.drawable.Drawable
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

interface ILineDataSet {
    val entries: List<Entry>
    val color: Int
    val mode: LineDataSet.Mode
    val lineWidth: Float
    val circleColor: Int
    val circleRadius: Float
    val isDrawCirclesEnabled: Boolean
    val isDrawCircleHoleEnabled: Boolean
    val isDrawFilledEnabled: Boolean
    val fillDrawable: Drawable?
    val dashPathEffect: DashPathEffect?
}
