/*
 * Binds one filter to a row that holds its title and a nested vertical list of its options.
 * Tapping an option flips that option's selected flag and then redraws the nested list.
 */
package com.weltevia.android.features.category.filter.inline

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.model.FilterOption
import com.weltevia.android.core.data.model.FilterType
import com.weltevia.android.core_ui.views.recycler.SimpleHorizontalDividerItemDecoration
import com.weltevia.android.features.category.filter.BaseFilterViewHolder
import com.weltevia.android.legacy_core.R

class InlineFilterViewHolder(itemView: View, val appConfig: AppConfig) :
    BaseFilterViewHolder(itemView) {

    private val title = itemView.findViewById<AppCompatTextView>(R.id.title)
    private val recycler = itemView.findViewById<RecyclerView>(R.id.recycler)

    init {
        recycler.run {
            layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            addItemDecoration(SimpleHorizontalDividerItemDecoration(itemView.context))
        }
    }

    override fun bind(filter: FilterType) {
        title.text = filter.title

        // For single-select filters, every option is cleared before the toggle. Tapping an already
        // selected option therefore leaves it selected, since it is cleared to false and then
        // flipped back to true. Multi-select filters just flip the tapped option.
        val onClick: (option: FilterOption) -> Unit = { option: FilterOption ->
            if (!filter.isMultiSelect) {
                filter.options.forEach { it.selected = false }
            }
            option.selected = !option.selected
            recycler.adapter?.notifyDataSetChanged()
        }

        // A new adapter is created on each bind, so a recycled holder shows only the options of
        // the filter it was last bound to.
        recycler.adapter = InlineFiltersAdapter(itemView.context, filter.options, onClick)
    }
}
