/*
 * Shows one quick-find page as a row that holds a nested vertical list of groups, built by
 * QuickFindGroupAdapter over the shared view model. While the page is collapsed, a "show more"
 * button takes the list's place. bind reads and flips the page's own isCollapsed flag, so the open
 * or closed state stays with the model and not with this reused holder. Inner rows come from a
 * pool that is shared across pages.
 */
package com.weltevia.android.features.quickfind

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.QuickFindPage
import com.weltevia.android.legacy_core.R

class QuickFindPageHolder(
    itemView: View,
    sharedRecyclerPool: RecyclerView.RecycledViewPool,
    quickFindViewModel: QuickFindViewModel
) :
    RecyclerView.ViewHolder(itemView) {
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
    private val showMoreButton: AppCompatTextView = itemView.findViewById(R.id.button_show_more)
    private val adapter: QuickFindGroupAdapter = QuickFindGroupAdapter(quickFindViewModel, sharedRecyclerPool)

    init {
        val llm = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
        llm.isItemPrefetchEnabled = true
        // When the outer list prefetches this row, three inner rows are laid out ahead, so the
        // nested list is partly ready before it scrolls into view.
        llm.initialPrefetchItemCount = 3
        recyclerView.layoutManager = llm
        // The outer list does the scrolling, and the inner one only lays out its rows.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setRecycledViewPool(sharedRecyclerPool)
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
    }

    fun bind(page: QuickFindPage) {
        setCollapsed(page.isCollapsed)
        adapter.setItems(page.groups)
        // The whole inner list is refreshed on every bind, because this holder may be reused for a
        // different page.
        adapter.notifyDataSetChanged()
        showMoreButton.setOnClickListener {
            page.isCollapsed = !page.isCollapsed
            setCollapsed(page.isCollapsed)
        }
    }

    private fun setCollapsed(isCollapsed: Boolean) {
        if (isCollapsed) {
            recyclerView.visibility = View.GONE
            showMoreButton.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            showMoreButton.visibility = View.GONE
        }
    }
}
