/*
 * Holds a header row's view and writes a Header's title into it.
 */
package com.weltevia.android.features.search

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.legacy_core.R

class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	/**
	 * Looked up once at construction, so the inflated layout must contain this id.
	 */
	val text: AppCompatTextView = itemView.findViewById(R.id.header)

	fun bind(item: Header) {
		text.text = item.title
	}
}
