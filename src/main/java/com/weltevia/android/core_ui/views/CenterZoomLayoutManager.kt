/*
 * Rescales the visible children after every layout pass and after every scroll along the list's
 * own axis, so the scale always follows the current positions. scaleChildren does the work from
 * the decorated child bounds.
 */
package com.weltevia.android.core_ui.views

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * A LinearLayoutManager that shows the child at the centre at full size and shrinks the others
 * with their distance from the centre, down to 1 - SHRINK_AMOUNT at the shrink distance.
 */
class CenterZoomLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
        LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        // Scaling runs after the base layout, so it reads the final positions of this pass.
        scaleChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        // Only scrolls along the layout axis move children relative to the centre that
        // scaleChildren measures from.
        if (orientation == HORIZONTAL) scaleChildren()
        return scrolled
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        if (orientation == VERTICAL) scaleChildren()
        return scrolled
    }

    private fun scaleChildren() {
        val horizontal = orientation == HORIZONTAL
        val middle = (if (horizontal) width else height) / 2f
        // SHRINK_DISTANCE is a fraction of the full width or height. On a 1000 px wide list,
        // middle is 500 and shrinkDistance is 900.
        val shrinkDistance = SHRINK_DISTANCE * middle * 2
        // This is zero before the list is measured, and the early return avoids dividing by zero
        // below.
        if (shrinkDistance <= 0f) return
        for (i in 0 until childCount) {
            val child: View = getChildAt(i) ?: continue
            val childMiddle = if (horizontal) (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            else (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
            val distance = min(shrinkDistance, abs(middle - childMiddle))
            // Example: a child 450 px off centre gets 1 - 0.15 * 450 / 900 = 0.925, and any child
            // 900 px or more away stays at 0.85.
            val scale = 1f - SHRINK_AMOUNT * distance / shrinkDistance
            child.scaleX = scale
            child.scaleY = scale
        }
    }

    private companion object {
        const val SHRINK_AMOUNT = 0.15f
        const val SHRINK_DISTANCE = 0.9f
    }
}
