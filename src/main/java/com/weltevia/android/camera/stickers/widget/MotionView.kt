package com.weltevia.android.camera.stickers.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.weltevia.android.camera.stickers.widget.entity.ImageEntity

/**
 * The sticker canvas drawn over the picture. While enabled, one finger drags the sticker it
 * touched and two fingers scale it; while disabled, touches pass through and stickers stay put.
 */
class MotionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val entities = mutableListOf<ImageEntity>()
    private var selected: ImageEntity? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            selected?.let {
                it.layer.scale = (it.layer.scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
                invalidate()
            }
            return true
        }
    })

    /**
     * Adds the entity at the centre of the canvas, above the others, and selects it.
     */
    fun addEntityAndPosition(entity: ImageEntity) {
        entity.moveCenterTo(width / 2f, height / 2f)
        entities.add(entity)
        selected = entity
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        entities.forEach { it.draw(canvas, paint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The topmost sticker under the finger is the one that moves
                selected = entities.lastOrNull { it.contains(event.x, event.y) }
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount == 1 && !scaleDetector.isInProgress) {
                    selected?.let {
                        it.moveCenterTo(it.layer.x + event.x - lastX, it.layer.y + event.y - lastY)
                        invalidate()
                    }
                }
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // Dragging goes on from the finger that stays down
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
        }
        return true
    }

    private companion object {
        const val MIN_SCALE = 0.1f
        const val MAX_SCALE = 10f
    }
}
