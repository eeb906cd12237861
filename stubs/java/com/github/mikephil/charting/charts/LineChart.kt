// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts, not served): a View that draws its
// LineData, each data set in list order as a line through its entries, scaled so all entries of all sets fill the view
// (x from the smallest to the largest x, y from the smallest y at the bottom to the largest at the top), linear or
// stepped, in its colour, width and dashes, filled below with its fill drawable and with circles at its points when the
// set asks. It has no touch handling; grid, axes, labels, legend and description are not drawn (the app turns them off).
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    val description = Description()
    val legend = Legend()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()

    private var drawGridBackground = false
    private var touchEnabled = true
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val gridBackgroundPaint = Paint().apply { color = Color.rgb(240, 240, 240) }
    private val path = Path()

    var data: LineData? = null
        set(value) {
            field = value
            invalidate()
        }

    fun setDrawGridBackground(enabled: Boolean) {
        drawGridBackground = enabled
        invalidate()
    }

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val sets = data?.dataSets ?: return
        val entries = sets.flatMap { it.entries }
        if (entries.isEmpty()) return
        // Inset by the widest line or circle so nothing drawn at the edges is cut off.
        val inset = sets.maxOf { maxOf(it.lineWidth / 2, if (it.isDrawCirclesEnabled) it.circleRadius else 0f) }
        val left = paddingLeft + inset
        val top = paddingTop + inset
        val right = width - paddingRight - inset
        val bottom = height - paddingBottom - inset
        if (right <= left || bottom <= top) return
        if (drawGridBackground) canvas.drawRect(left, top, right, bottom, gridBackgroundPaint)
        val minX = entries.minOf { it.x }
        val maxX = entries.maxOf { it.x }
        val minY = entries.minOf { it.y }
        val maxY = entries.maxOf { it.y }
        val scaleX = if (maxX > minX) (right - left) / (maxX - minX) else 0f
        val scaleY = if (maxY > minY) (bottom - top) / (maxY - minY) else 0f
        fun px(x: Float) = left + (x - minX) * scaleX
        fun py(y: Float) = if (maxY > minY) bottom - (y - minY) * scaleY else (top + bottom) / 2
        for (set in sets) drawDataSet(canvas, set, ::px, ::py, bottom)
    }

    private fun drawDataSet(canvas: Canvas, set: ILineDataSet, px: (Float) -> Float, py: (Float) -> Float, bottom: Float) {
        val points = set.entries
        if (points.isEmpty()) return
        path.reset()
        path.moveTo(px(points[0].x), py(points[0].y))
        for (i in 1 until points.size) {
            if (set.mode == LineDataSet.Mode.STEPPED) path.lineTo(px(points[i].x), py(points[i - 1].y))
            path.lineTo(px(points[i].x), py(points[i].y))
        }
        val fill = set.fillDrawable
        if (set.isDrawFilledEnabled && points.size > 1) {
            val area = Path(path).apply {
                lineTo(px(points.last().x), bottom)
                lineTo(px(points.first().x), bottom)
                close()
            }
            canvas.save()
            canvas.clipPath(area)
            if (fill != null) {
                fill.setBounds(px(points.first().x).toInt(), 0, px(points.last().x).toInt(), bottom.toInt())
                fill.draw(canvas)
            } else {
                canvas.drawColor(Color.argb(85, Color.red(set.color), Color.green(set.color), Color.blue(set.color)))
            }
            canvas.restore()
        }
        if (set.lineWidth > 0f && points.size > 1) {
            linePaint.color = set.color
            linePaint.strokeWidth = set.lineWidth
            linePaint.pathEffect = set.dashPathEffect
            canvas.drawPath(path, linePaint)
        }
        if (set.isDrawCirclesEnabled && set.circleRadius > 0f) {
            for (point in points) {
                circlePaint.color = set.circleColor
                canvas.drawCircle(px(point.x), py(point.y), set.circleRadius, circlePaint)
                if (set.isDrawCircleHoleEnabled) {
                    circlePaint.color = Color.WHITE
                    canvas.drawCircle(px(point.x), py(point.y), set.circleRadius / 2, circlePaint)
                }
            }
        }
    }
}
