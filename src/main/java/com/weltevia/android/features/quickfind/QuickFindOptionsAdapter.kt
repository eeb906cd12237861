/*
 * Shows a mixed list of QuickFindItem and QuickFindSeeAll entries using three holder kinds.
 * getItemViewType picks the kind for each position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder casts the entry for that holder. Every holder reports clicks to the
 * one itemClickListener, and onViewRecycled calls each holder's cleanUp.
 */
package com.weltevia.android.features.quickfind

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.weltevia.android.core.data.model.QuickFindItem
import com.weltevia.android.core.data.model.QuickFindSeeAll
import com.weltevia.android.legacy_core.R

class QuickFindOptionsAdapter(
    private val itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<ViewHolder>() {

    private val items = mutableListOf<Any>()

    /**
     * Replaces the contents in place; this method itself sends no change notification.
     */
    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun getItemCount(): Int = items.size

    /**
     * For example, a QuickFindItem whose isTextOnly() is true gets 3 (text row) and any other
     * QuickFindItem gets 2 (image row). QuickFindSeeAll gets 4, an out-of-range position gets 2,
     * and any other type gets 3.
     */
    override fun getItemViewType(position: Int): Int = when (items.getOrNull(position)) {
        null -> VIEW_TYPE_ICON
        is QuickFindItem -> if ((items[position] as QuickFindItem).isTextOnly()) VIEW_TYPE_CHECKBOX else VIEW_TYPE_ICON
        is QuickFindSeeAll -> VIEW_TYPE_SEE_ALL
        else -> VIEW_TYPE_CHECKBOX
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        fun layoutCreator(layoutId: Int): View = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // Only the three companion constants are accepted; any other view type throws.
        val viewHolder: ViewHolder = when (viewType) {
            VIEW_TYPE_ICON -> QuickFindOptionImageHolder(layoutCreator(R.layout.quickfind_filter_option_image))
            VIEW_TYPE_CHECKBOX -> QuickFindOptionTextHolder(layoutCreator(R.layout.quickfind_filter_option_text))
            VIEW_TYPE_SEE_ALL -> QuickFindSeeAllHolder(layoutCreator(R.layout.quickfind_see_all))
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position outside the list binds nothing. The text holder uses a safe cast, so a
        // non-QuickFindItem mapped to type 3 stays unbound.
        items.getOrNull(position)?.let { item ->
            when (holder) {
                is QuickFindOptionImageHolder -> holder.bind(item as QuickFindItem, itemClickListener)
                is QuickFindOptionTextHolder -> (item as? QuickFindItem)?.let { holder.bind(it, itemClickListener) }
                is QuickFindSeeAllHolder -> holder.bind(item as QuickFindSeeAll, itemClickListener)
            }
        }
    }

    /**
     * Detaching listeners here stops pooled holders from keeping references to items they no
     * longer show.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is QuickFindOptionImageHolder -> holder.cleanUp()
            is QuickFindOptionTextHolder -> holder.cleanUp()
            is QuickFindSeeAllHolder -> holder.cleanUp()
        }
    }

    companion object {
        private const val VIEW_TYPE_ICON = 2
        private const val VIEW_TYPE_CHECKBOX = 3
        private const val VIEW_TYPE_SEE_ALL = 4
    }
}
