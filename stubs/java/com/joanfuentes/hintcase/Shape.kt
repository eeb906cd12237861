// Stand-in for com.joanfuentes.hintcase.Shape (HintCase, not served): the cut-out around a HintCase target.
package com.joanfuentes.hintcase

import android.graphics.Path
import android.view.View

abstract class Shape {
    /** The target's bounds in the HintCase overlay. */
    var left = 0f
        private set
    var top = 0f
        private set
    var right = 0f
        private set
    var bottom = 0f
        private set
    val centerX: Float
        get() = (left + right) / 2
    val centerY: Float
        get() = (top + bottom) / 2

    /** How far the cut-out has closed in on the target: 0 leaves the whole overlay clear, 1 fits the target. */
    var revealed = 0f

    fun setShapeInfo(target: View, parent: View) {
        val targetLocation = IntArray(2).also { target.getLocationInWindow(it) }
        val parentLocation = IntArray(2).also { parent.getLocationInWindow(it) }
        left = (targetLocation[0] - parentLocation[0]).toFloat()
        top = (targetLocation[1] - parentLocation[1]).toFloat()
        right = left + target.width
        bottom = top + target.height
    }

    /** Adds the cut-out, at the current revealed fraction, to an overlay of this size. */
    abstract fun addHoleTo(path: Path, overlayWidth: Float, overlayHeight: Float)

    protected fun lerp(from: Float, to: Float) = from + (to - from) * revealed
}
