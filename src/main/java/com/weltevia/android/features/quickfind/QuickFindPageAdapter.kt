/*
 * Shows a list of QuickFindPage entries, with one QuickFindPageHolder for each. Every holder is
 * built with the same view model and the same RecycledViewPool, and bind hands it its page.
 */
package com.weltevia.android.features.quickfind

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.QuickFindPage
import com.weltevia.android.legacy_core.R

class QuickFindPageAdapter(
    private val quickFindViewModel: QuickFindViewModel
) : RecyclerView.Adapter<QuickFindPageHolder>() {

    private val items = mutableListOf<QuickFindPage>()

    /**
     * This one pool instance is given to every page holder, so whatever list uses it shares
     * recycled views across pages.
     */
    private val sharedRecyclerPool = RecyclerView.RecycledViewPool()

    /**
     * Replaces the pages in place; no change notification is sent from here.
     */
    fun setItems(items: List<QuickFindPage>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Pages have a single view type, and onCreateViewHolder rejects any other value.
     */
    override fun getItemViewType(position: Int): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickFindPageHolder {
        fun layoutCreator(layoutId: Int): View = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        val viewHolder: QuickFindPageHolder = when (viewType) {
            0 -> QuickFindPageHolder(layoutCreator(R.layout.quickfind_page), sharedRecyclerPool, quickFindViewModel)
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: QuickFindPageHolder, position: Int) {
        // A position outside the list leaves the holder as it was.
        items.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

}
