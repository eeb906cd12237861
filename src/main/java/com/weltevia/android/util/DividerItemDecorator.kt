/*
 * A RecyclerView decoration that draws a divider drawable across the list's padded width just
 * below each visible child, painting over the children.
 */
package com.weltevia.android.util

import android.content.Context
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.legacy_core.R

class DividerItemDecorator (val context: Context): RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // The drawable is looked up on every draw pass, and !! throws if the resource cannot be
        // loaded.
        val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.agenda_divider)!!

        val dividerLeft = parent.paddingLeft
        val dividerRight = parent.width - parent.paddingRight

        val childCount = parent.childCount

        for (index in 0 until childCount) {
            val child = parent.getChildAt(index)

            val params = child.layoutParams as RecyclerView.LayoutParams
            // For example, a child bottom of 200 and a margin of 8 with a 2 px drawable give
            // bounds from 208 to 210.
            val dividerTop = (child.bottom + params.bottomMargin)
            val dividerBottom = dividerTop + dividerDrawable.intrinsicHeight

            dividerDrawable.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            dividerDrawable.draw(c)
        }
    }
}
