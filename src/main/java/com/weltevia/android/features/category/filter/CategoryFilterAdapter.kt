/*
 * Lists the filters of a CategoryFilters object in a RecyclerView, with a list, range or inline
 * row chosen per filter. The constructor decides which filters to show once and keeps them in
 * filterOptions. getItemViewType maps each filter's type to a view constant. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder passes the filter to bind on
 * BaseFilterViewHolder rows. When the callback of a list row fires, a ListFilterSelectionFragment
 * opens on the activity's fragment manager.
 */
package com.weltevia.android.features.category.filter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.model.CategoryFilters
import com.weltevia.android.core.data.model.FilterCont
import com.weltevia.android.core.data.model.FilterType
import com.weltevia.android.core.data.model.isExposedFilter
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.common.WorkoutCardViewHolder
import com.weltevia.android.features.category.filter.inline.InlineFilterViewHolder
import com.weltevia.android.features.category.filter.list.ListFilterSelectionFragment
import com.weltevia.android.features.category.filter.list.ListFilterViewHolder
import com.weltevia.android.features.category.filter.range.RangeFilterViewHolder
import com.weltevia.android.legacy_core.R

class CategoryFilterAdapter(val context : ParentActivity, filters: CategoryFilters, val appConfig : AppConfig) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and matched again in onCreateViewHolder.
     */
    private var VIEW_LIST = 0
    private val VIEW_INLINE = 1
    private val VIEW_RANGE = 2
    private val inflater : LayoutInflater

    private val filterOptions : List<FilterType>

    init {
        inflater = LayoutInflater.from(context)

        // With the exposed layout, every filter that isExposedFilter accepts is removed; with any
        // other layout, only filters whose id is the sort id are removed.
        filterOptions = if (filters.layout == FilterCont.EXPERIMENT_TYPE_EXPOSED)
            filters.filterTypes.filter { !filters.isExposedFilter(it) }
        else
            filters.filterTypes.filter { it.id != FilterCont.FILTER_ID_SORT }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_LIST) {
            val itemView = inflater.inflate(R.layout.item_filter_list, parent, false)
            // The row callback builds a selection fragment from the value it receives and shows it
            // under the tag filter_list.
            ListFilterViewHolder(itemView) {
                ListFilterSelectionFragment.newInstance(it).show(context.supportFragmentManager, "filter_list")
            }
        } else if (viewType == VIEW_RANGE) {
            val itemView = inflater.inflate(R.layout.item_filter_range, parent, false)
            RangeFilterViewHolder(itemView)
        } else if (viewType == VIEW_INLINE) {
            val itemView = inflater.inflate(R.layout.item_filter_inline, parent, false)
            InlineFilterViewHolder(itemView, appConfig)
        } else {
            // Any view type other than the three codes also gets a list row.
            val itemView = inflater.inflate(R.layout.item_filter_list, parent, false)
            ListFilterViewHolder(itemView) {
                ListFilterSelectionFragment.newInstance(it).show(context.supportFragmentManager, "filter_list")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (filterOptions[position].type) {
            FilterCont.FILTER_TYPE_INLINE -> VIEW_INLINE
            FilterCont.FILTER_TYPE_LIST -> VIEW_LIST
            FilterCont.FILTER_TYPE_RANGE -> VIEW_RANGE
            else -> VIEW_INLINE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each bound holder is marked non-recyclable, so RecyclerView does not reuse it for
        // another position.
        holder.setIsRecyclable(false)
        // Holders that are not BaseFilterViewHolder are left unbound.
        if (holder is BaseFilterViewHolder) {
            holder.bind(filterOptions[position])
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // cleanUp runs only for WorkoutCardViewHolder instances; other holders are recycled
        // without extra work.
        if (holder is WorkoutCardViewHolder) {
            holder.cleanUp()
        }
    }

    override fun getItemCount(): Int {
        // The count follows the filtered list, not filters.filterTypes, so hidden filters take no
        // positions.
        return filterOptions.size
    }
}
