/*
 * Draws one graph column whose bar height shrinks as the value nears max, plus an empty marker for
 * values of zero or less.
 */
package com.weltevia.android.features.profile.deepdive

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.DataSet
import com.weltevia.android.legacy_core.R

class GraphItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val bar = itemView.findViewById<View>(R.id.bar)
    private val gradient = itemView.findViewById<View>(R.id.bg)
    private val empty = itemView.findViewById<View>(R.id.empty)

    fun bind(item: DataSet, max: Double) {
        gradient.isEnabled = item.selected

        // The height is graph_height × (1 − value/max). For example, 200px with value 30 of max
        // 120 gives 150px, and a value equal to max gives 0.
        bar.layoutParams.height = itemView.context.resources
                .getDimensionPixelSize(R.dimen.graph_height).times(1 - item.value.div(max)).toInt()

        empty.visibility = if (item.value > 0) View.GONE else View.VISIBLE
        empty.isSelected = item.selected
    }
}
