/*
 * Displays one keyword row and sends taps on the whole row to the given listener with that row's
 * item. unbind removes the listener when the view is recycled.
 */
package com.weltevia.android.features.search

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.legacy_core.R

class ResultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	val text: AppCompatTextView = itemView.findViewById(R.id.text_search)

	fun bind(item: KeywordItem, clickListener: (KeywordItem) -> Unit) {
		with(text) {
			this.text = item.keyword
		}

		// Set on every bind, replacing the previous item's listener.
		itemView.setOnClickListener {
			clickListener(item)
		}
	}

	fun unbind() {
		itemView.setOnClickListener(null)
	}
}
