package com.weltevia.android.core_ui.views.recycler

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts space between the items of a list, and top, bottom, start and end margins around them.
 * Dimension ids of 0 give no space. In a horizontal list the space is between columns, every
 * item gets the top and bottom margins, and the first and last item the start and end margins; a
 * vertical list (or a grid, row by row) swaps the two roles.
 */
class SpacesItemDecoration(
        resources: Resources,
        @DimenRes spaceRes: Int,
        @DimenRes topRes: Int,
        @DimenRes bottomRes: Int,
        @DimenRes startRes: Int = 0,
        @DimenRes endRes: Int = 0
) : RecyclerView.ItemDecoration() {

    private fun Resources.px(@DimenRes id: Int) = if (id != 0) getDimensionPixelSize(id) else 0

    private val space = resources.px(spaceRes)
    private val top = resources.px(topRes)
    private val bottom = resources.px(bottomRes)
    private val start = resources.px(startRes)
    private val end = resources.px(endRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = state.itemCount
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager && layoutManager.orientation == RecyclerView.VERTICAL) {
            val spans = layoutManager.spanCount
            val column = position % spans
            val row = position / spans
            outRect.left = if (column == 0) start else space / 2
            outRect.right = if (column == spans - 1) end else space / 2
            outRect.top = if (row == 0) top else space
            outRect.bottom = if (row == (count - 1) / spans) bottom else 0
        } else if ((layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL) {
            outRect.left = if (position == 0) start else space
            outRect.right = if (position == count - 1) end else 0
            outRect.top = top
            outRect.bottom = bottom
        } else {
            outRect.top = if (position == 0) top else space
            outRect.bottom = if (position == count - 1) bottom else 0
            outRect.left = start
            outRect.right = end
        }
    }
}
