/*
 * Draws its own circle in place of the spanned text. getSize and draw both go through radiusFor,
 * so the width given to the layout equals the circle's diameter.
 */
package com.weltevia.android.core_ui.views.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import kotlin.math.max

/**
 * Draws the spanned text centred in a filled circle of circleColor, in textColor. The circle's
 * radius is radius px, or more when the text is wider.
 */
class CircleTextSpan(
        private val circleColor: Int,
        private val textColor: Int,
        private val radius: Int
) : ReplacementSpan() {

    /**
     * With radius 10 and text measuring 30 px, the radius becomes 15.
     */
    private fun radiusFor(paint: Paint, text: CharSequence, start: Int, end: Int) =
            max(radius.toFloat(), paint.measureText(text, start, end) / 2)

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
            (radiusFor(paint, text, start, end) * 2).toInt()

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val circleRadius = radiusFor(paint, text, start, end)
        val centerX = x + circleRadius
        // The vertical centre is the middle of the line, not the baseline y.
        val centerY = (top + bottom) / 2f
        val oldColor = paint.color
        val oldStyle = paint.style
        paint.style = Paint.Style.FILL
        paint.color = circleColor
        canvas.drawCircle(centerX, centerY, circleRadius, paint)
        paint.color = textColor
        val textWidth = paint.measureText(text, start, end)
        // Because ascent is negative, subtracting half of descent plus ascent puts the text's
        // middle on centerY.
        canvas.drawText(text, start, end, centerX - textWidth / 2, centerY - (paint.descent() + paint.ascent()) / 2, paint)
        // The shared paint gets its colour and style back, so later text is unaffected.
        paint.color = oldColor
        paint.style = oldStyle
    }
}
