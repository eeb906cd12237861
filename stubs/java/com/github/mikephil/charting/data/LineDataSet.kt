// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting.data): a labelled list of entries and how its
// line is drawn (colour, width and dashes in pixels, linear or stepped, circles at the points, fill below the line).
// Values and highlight indicators are not drawn by this stand-in; the app turns them off.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.drawable.Drawable
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class LineDataSet(entries: List<Entry>, label: String) : ILineDataSet {
    enum class Mode { LINEAR, STEPPED }

    override val entries: List<Entry> = ArrayList(entries)
    override var color = Color.rgb(140, 234, 255)
    override var mode = Mode.LINEAR
    override var lineWidth = 1f
    override var circleColor = Color.rgb(140, 234, 255)
    override var circleRadius = 4f
    override var fillDrawable: Drawable? = null
        private set
    override var dashPathEffect: DashPathEffect? = null
        private set
    override var isDrawCirclesEnabled = true
        private set
    override var isDrawCircleHoleEnabled = true
        private set
    override var isDrawFilledEnabled = false
        private set
    private var drawValues = true
    private var drawHorizontalHighlightIndicator = true

    fun setDrawCircles(enabled: Boolean) {
        isDrawCirclesEnabled = enabled
    }

    fun setDrawCircleHole(enabled: Boolean) {
        isDrawCircleHoleEnabled = enabled
    }

    fun setDrawFilled(enabled: Boolean) {
        isDrawFilledEnabled = enabled
    }

    fun setFillDrawable(drawable: Drawable?) {
        fillDrawable = drawable
    }

    fun setDrawValues(enabled: Boolean) {
        drawValues = enabled
    }

    fun setDrawHorizontalHighlightIndicator(enabled: Boolean) {
        drawHorizontalHighlightIndicator = enabled
    }

    fun enableDashedLine(lineLength: Float, spaceLength: Float, phase: Float) {
        dashPathEffect = DashPathEffect(floatArrayOf(lineLength, spaceLength), phase)
    }
}
