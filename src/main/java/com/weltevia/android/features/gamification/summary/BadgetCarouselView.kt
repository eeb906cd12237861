/*
 * Fades a view group's background from one color to another by interpolating ARGB values over the
 * given duration, 300 ms unless another is passed.
 */
package com.weltevia.android.features.gamification.summary

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.weltevia.android.legacy_core.R

fun ViewGroup.animateBackgroundColor(lastColor: Int, newColor: Int, duration: Long = 300) {
    val colorFrom = lastColor
    val colorTo = newColor
    val colorAnimation = ValueAnimator()
    colorAnimation.setIntValues(colorFrom, colorTo)
    colorAnimation.setEvaluator(ArgbEvaluator())
    // Each frame recolors the rootViewCarousel child found inside this group, not the receiver
    // itself, so the receiver must contain a ConstraintLayout with that id.
    colorAnimation.addUpdateListener { animator -> findViewById<ConstraintLayout>(R.id.rootViewCarousel).setBackgroundColor(animator.getAnimatedValue() as Int) }
    colorAnimation.duration = duration
    colorAnimation.start()
}
