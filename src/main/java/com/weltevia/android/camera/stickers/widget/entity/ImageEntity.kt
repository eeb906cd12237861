package com.weltevia.android.camera.stickers.widget.entity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * A sticker bitmap placed on a canvas of the given size, at the position and scale of its layer.
 */
class ImageEntity(val layer: Layer, val bitmap: Bitmap, canvasWidth: Int, canvasHeight: Int) {

    init {
        // A new sticker takes at most half of the canvas's shorter side; it is never enlarged.
        val maxSide = min(canvasWidth, canvasHeight) / 2f
        val side = max(bitmap.width, bitmap.height).toFloat()
        if (maxSide > 0f && side > maxSide) layer.scale = maxSide / side
    }

    val width: Float get() = bitmap.width * layer.scale

    val height: Float get() = bitmap.height * layer.scale

    fun moveCenterTo(x: Float, y: Float) {
        layer.x = x
        layer.y = y
    }

    fun contains(x: Float, y: Float): Boolean = abs(x - layer.x) <= width / 2 && abs(y - layer.y) <= height / 2

    fun draw(canvas: Canvas, paint: Paint) {
        val left = layer.x - width / 2
        val top = layer.y - height / 2
        canvas.drawBitmap(bitmap, null, RectF(left, top, left + width, top + height), paint)
    }
}
