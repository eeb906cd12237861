/*
 * Shows Header and KeywordItem entries in a RecyclerView, using view type 0 for headers and 1 for
 * keywords. getItemViewType picks the type for a position, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills that holder from the same position. Taps on keyword
 * rows go to the listener passed to the constructor.
 */
package com.weltevia.android.features.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.legacy_core.R

class RecentSearchesAdapter(
		private val clickListener: (KeywordItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	private val items = mutableListOf<SearchItem>()

	/**
	 * Replaces the whole list but sends no change notification, so the caller has to notify the
	 * adapter before the new items appear.
	 */
	fun setItems(items: List<SearchItem>) {
		this.items.clear()
		this.items.addAll(items)
	}

	/**
	 * Any other SearchItem, or a position out of range (getOrNull then gives null), throws.
	 */
	override fun getItemViewType(position: Int): Int = when (items.getOrNull(position)) {
		is Header -> 0
		is KeywordItem -> 1
		else -> throw IllegalStateException("Unknown type exception")
	}

	override fun getItemCount(): Int = items.size

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		fun creator(@LayoutRes layoutId: Int): View =
				LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

		return when (viewType) {
			0 -> HeaderHolder(creator(R.layout.item_recent_header))
			1 -> ResultHolder(creator(R.layout.item_search_keyword))
			else -> throw IllegalStateException("Unknown type exception")
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val model = items.getOrNull(position)
		if (model != null) {
			if (holder is ResultHolder) {
				// The cast holds because a ResultHolder is only created for view type 1, which
				// only KeywordItem positions get.
				holder.bind(model as KeywordItem, clickListener)
			} else if (holder is HeaderHolder) {
				holder.bind(model as Header)
			}
		}
	}

	/**
	 * Drops the click listener so a recycled row no longer points at the last item bound to it.
	 */
	override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
		super.onViewRecycled(holder)
		if (holder is ResultHolder) {
			holder.unbind()
		}
	}
}
