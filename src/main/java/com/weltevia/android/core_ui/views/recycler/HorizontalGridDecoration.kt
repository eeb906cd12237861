package com.weltevia.android.core_ui.views.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a horizontally scrolling grid of spanCount rows, filled column by column:
 * horizontalPadding before the first and after the last column, verticalPadding between
 * neighbouring columns and between the rows.
 */
class HorizontalGridDecoration(
        private val horizontalPadding: Int,
        private val verticalPadding: Int,
        private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position / spanCount
        val row = position % spanCount
        val lastColumn = (state.itemCount - 1) / spanCount
        outRect.left = if (column == 0) horizontalPadding else verticalPadding
        outRect.right = if (column == lastColumn) horizontalPadding else 0
        outRect.top = if (row == 0) 0 else verticalPadding
        outRect.bottom = 0
    }
}
