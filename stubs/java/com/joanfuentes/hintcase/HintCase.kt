// Stand-in for com.joanfuentes.hintcase.HintCase (HintCase, not served): an overlay over the given root view that dims
// the screen except the target's shape, shows the hint block beside the target, and goes away on a tap.
package com.joanfuentes.hintcase

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.joanfuentes.hintcaseassets.hintcontentholders.HintContentHolder

class HintCase(val view: View) {

    lateinit var shape: Shape
        private set
    private lateinit var target: View

    /** Where the hint block sits next to the target: one of the HINT_BLOCK_POSITION_ values. */
    var blockInfoPosition = HINT_BLOCK_POSITION_CENTER
        private set

    private var backgroundColor = DEFAULT_BACKGROUND_COLOR
    private var showShapeAnimator: ShapeAnimator? = null
    private var hideShapeAnimator: ShapeAnimator? = null
    private var hintBlock: HintContentHolder? = null
    private var overlay: Overlay? = null

    fun setBackgroundColorByResourceId(colorResId: Int): HintCase {
        backgroundColor = ContextCompat.getColor(view.context, colorResId)
        return this
    }

    fun setTarget(target: View, shape: Shape): HintCase {
        this.target = target
        this.shape = shape
        return this
    }

    fun setShapeAnimators(showShapeAnimator: ShapeAnimator, hideShapeAnimator: ShapeAnimator): HintCase {
        this.showShapeAnimator = showShapeAnimator
        this.hideShapeAnimator = hideShapeAnimator
        return this
    }

    fun setHintBlock(hintBlock: HintContentHolder): HintCase {
        this.hintBlock = hintBlock
        return this
    }

    fun show() {
        val parent = (view as? ViewGroup ?: view.rootView as ViewGroup)
        val overlay = Overlay(view.context).also { overlay = it }
        parent.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        shape.setShapeInfo(target, parent)

        // The block goes on the side of the target with more room: above or below it.
        val spaceAbove = shape.top
        val spaceBelow = parent.height - shape.bottom
        blockInfoPosition = if (spaceAbove > spaceBelow) HINT_BLOCK_POSITION_TOP else HINT_BLOCK_POSITION_BOTTOM
        hintBlock?.let { holder ->
            val area = FrameLayout(view.context)
            val areaParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (if (blockInfoPosition == HINT_BLOCK_POSITION_TOP) spaceAbove else spaceBelow).toInt())
            if (blockInfoPosition == HINT_BLOCK_POSITION_BOTTOM) areaParams.topMargin = shape.bottom.toInt()
            overlay.addView(area, areaParams)
            area.addView(holder.getView(view.context, this, area))
            area.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    area.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    holder.onLayout()
                }
            })
        }
        overlay.setOnClickListener { hide() }
        showShapeAnimator?.animate(shape, overlay) {} ?: run { shape.revealed = 1f }
    }

    /** Takes the overlay away, after the hide animation when one was set. */
    fun hide() {
        val overlay = overlay ?: return
        this.overlay = null
        overlay.setOnClickListener(null)
        val remove = { (overlay.parent as? ViewGroup)?.removeView(overlay) }
        hideShapeAnimator?.animate(shape, overlay) { remove() } ?: remove()
    }

    @SuppressLint("ViewConstructor")
    private inner class Overlay(context: Context) : FrameLayout(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }
        private val path = Path()

        init {
            setWillNotDraw(false)
        }

        override fun onDraw(canvas: Canvas) {
            path.reset()
            path.fillType = Path.FillType.EVEN_ODD
            path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            shape.addHoleTo(path, width.toFloat(), height.toFloat())
            canvas.drawPath(path, paint)
        }
    }

    companion object {
        const val HINT_BLOCK_POSITION_LEFT = 0
        const val HINT_BLOCK_POSITION_TOP = 1
        const val HINT_BLOCK_POSITION_RIGHT = 2
        const val HINT_BLOCK_POSITION_BOTTOM = 3
        const val HINT_BLOCK_POSITION_CENTER = 4
        private const val DEFAULT_BACKGROUND_COLOR = -0x34000000
    }
}
