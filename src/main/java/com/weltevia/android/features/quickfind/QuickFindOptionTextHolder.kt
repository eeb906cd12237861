/*
 * Binds a text-only quick-find option, where the root text view shows the title, carries the
 * selected state and reports clicks; cleanUp removes the click handler on recycle.
 */
package com.weltevia.android.features.quickfind

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.QuickFindItem
import com.weltevia.android.legacy_core.R

class QuickFindOptionTextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val rootView: AppCompatTextView = itemView.findViewById(R.id.rootView)

    fun bind(item: QuickFindItem, clickListener: OnItemClickListener) {
        rootView.text = item.title
        // The lambda captures this item, so each bind replaces the previous item's handler.
        rootView.setOnClickListener { clickListener.onItemClicked(item) }
        rootView.isSelected = item.isSelected
    }

    fun cleanUp() {
        rootView.setOnClickListener(null)
    }

}
