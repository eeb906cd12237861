// Stand-in for com.joanfuentes.hintcase.ShapeAnimator (HintCase, not served): animates a Shape's cut-out between
// the whole overlay (0) and the target (1).
package com.joanfuentes.hintcase

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

abstract class ShapeAnimator(private val from: Float, private val to: Float) {

    fun animate(shape: Shape, overlay: View, onEnd: () -> Unit) {
        ValueAnimator.ofFloat(from, to).apply {
            duration = DURATION_MS
            addUpdateListener {
                shape.revealed = it.animatedValue as Float
                overlay.invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = onEnd()
            })
            start()
        }
    }

    companion object {
        private const val DURATION_MS = 300L
    }
}
