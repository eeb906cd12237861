/*
 * Binds one filter row to its title and a description of its current value, and passes the whole
 * FilterType to the owner's callback on tap.
 */
package com.weltevia.android.features.category.filter.list

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.weltevia.android.core.data.model.FilterType
import com.weltevia.android.core.data.model.getCurrentLongTitle
import com.weltevia.android.core.util.visibility
import com.weltevia.android.features.category.filter.BaseFilterViewHolder
import com.weltevia.android.legacy_core.R

class ListFilterViewHolder(
    itemView: View,
    val onClick: (FilterType) -> Unit
) : BaseFilterViewHolder(itemView) {
    private val title = itemView.findViewById<AppCompatTextView>(R.id.title)
    private val filterDescription = itemView.findViewById<AppCompatTextView>(R.id.filter_description)

    override fun bind(filter: FilterType) {
        title.text = filter.title
        filterDescription.text = filter.getCurrentLongTitle()
        // The description is hidden whenever the long title is empty or only whitespace.
        filterDescription.visibility = (filterDescription.text.toString().trim().isNotEmpty()).visibility
        // Set again on every bind so a recycled row reports the filter it now shows.
        itemView.setOnClickListener { onClick(filter) }
    }
}
