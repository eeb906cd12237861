/*
 * Slides the activity's list view up by the anim_bottom_height dimension with a decelerating
 * animation; LoadListsConsumer posts it once the lists are shown.
 */
package com.weltevia.android.features.library

import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout

import com.weltevia.android.legacy_core.R

internal class LoadListsAnimationRunnable(private val owner: LoadListsConsumer) : Runnable {

    override fun run() {
        val dh = owner.activity.resources.getDimensionPixelSize(R.dimen.anim_bottom_height)
        // The move is relative, so each run shifts the view up by the same amount again.
        owner.activity.findViewById<LinearLayout>(R.id.list).animate().setInterpolator(DecelerateInterpolator()).translationYBy(-dh.toFloat()).start()
    }

}
