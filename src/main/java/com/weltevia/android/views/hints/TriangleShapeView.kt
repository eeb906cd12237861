package com.weltevia.android.views.hints

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View

/**
 * The arrow of a tooltip: a triangle filling the view, its tip towards direction, in the colour
 * set with setBackgroundColor, with an optional border on its two slanted sides and a shadow.
 */
class TriangleShapeView(context: Context) : View(context) {

    enum class Direction { UP, DOWN, LEFT, RIGHT }

    private var direction = Direction.UP
    private var shadowSize = 0
    private var borderSize = 0
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL; color = Color.WHITE }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeJoin = Paint.Join.ROUND }

    init {
        // The shadow layer is only drawn in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun setBackgroundColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }

    fun setBorder(size: Int, color: Int) {
        borderSize = size
        borderPaint.strokeWidth = size.toFloat()
        borderPaint.color = color
        invalidate()
    }

    fun setDirection(direction: Direction) {
        this.direction = direction
        invalidate()
    }

    fun setShadowSize(size: Int) {
        shadowSize = size
        if (size > 0) fillPaint.setShadowLayer(size.toFloat(), 0f, 0f, SHADOW_COLOR) else fillPaint.clearShadowLayer()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val inset = (shadowSize + borderSize / 2).toFloat()
        val l = inset
        val t = inset
        val r = width - inset
        val b = height - inset
        // base1 and base2 lie on the side that meets the tooltip body; tip is the point.
        val (base1, tip, base2) = when (direction) {
            Direction.UP -> Triple(floatArrayOf(l, b), floatArrayOf(width / 2f, t), floatArrayOf(r, b))
            Direction.DOWN -> Triple(floatArrayOf(l, t), floatArrayOf(width / 2f, b), floatArrayOf(r, t))
            Direction.LEFT -> Triple(floatArrayOf(r, t), floatArrayOf(l, height / 2f), floatArrayOf(r, b))
            Direction.RIGHT -> Triple(floatArrayOf(l, t), floatArrayOf(r, height / 2f), floatArrayOf(l, b))
        }
        val path = Path().apply {
            moveTo(base1[0], base1[1])
            lineTo(tip[0], tip[1])
            lineTo(base2[0], base2[1])
        }
        canvas.drawPath(Path(path).apply { close() }, fillPaint)
        if (borderSize > 0) canvas.drawPath(path, borderPaint)
    }

    private companion object {
        const val SHADOW_COLOR = 0x40000000
    }
}
