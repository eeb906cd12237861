/*
 * Shows a row of filter buttons: one for each exposed filter id of the CategoryFilters, looked up
 * in its filterTypes, then one trailing "More filters" button. Each button takes its title and its
 * blue or gray styling from that filter's own selection state. The trailing button instead uses
 * whether the filters as a whole have changed. A tap passes the bound FilterType to onClick. Every
 * button gets the same width, computed once at construction as a third of the screen width left
 * after padding.
 */
package com.weltevia.android.features.category.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.CategoryFilters
import com.weltevia.android.core.data.model.FilterOptionMaximum
import com.weltevia.android.core.data.model.FilterOptionMinimum
import com.weltevia.android.core.data.model.FilterOptionUnits
import com.weltevia.android.core.data.model.FilterType
import com.weltevia.android.core.data.model.getCurrentTitle
import com.weltevia.android.core.data.model.getSelectedTitle
import com.weltevia.android.core.data.model.haveFiltersChanged
import com.weltevia.android.core.data.model.isFilterButtonSelected
import com.weltevia.android.core.util.getWidthScreen
import com.weltevia.android.core_ui.utils.withNumberCircularPadding
import com.weltevia.android.legacy_core.R

/**
 * Adapter for Exposed Filter options.
 */
class ExposedFiltersAdapter(
    context: Context,
    val filters: CategoryFilters,
    val onClick: (FilterType) -> Unit
) : RecyclerView.Adapter<ExposedFiltersAdapter.WordViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Holds the exposed filters in the order given by getExposedFiltersList. It is built once in
     * init, and the adapter never rebuilds it itself.
     */
    val data: MutableList<FilterType>
    val blueColor = ContextCompat.getColor(context, R.color.colorPrimary)
    val blackColor = ContextCompat.getColor(context, R.color.black)
    /**
     * A made-up FilterType that is used only for the last position. bind tells it apart from real
     * filters by comparing with ==.
     */
    val moreFilters = FilterType(
        "all", false,
        FilterOptionMaximum("max", 0, 0),
        FilterOptionMinimum("max", 0),
        emptyList(), "More filters", 0, 0, "all",
        FilterOptionUnits("type", "button")
    )
    /**
     * Example: a 1080px screen, a filter_padding of 16px and a filter_item_padding of 8px give
     * (1080 - 32 - 16) / 3 = 344px, with any fraction dropped by toInt.
     */
    val itemWidth: Int

    init {
        val dimenValue = context.resources.getDimension(R.dimen.filter_padding)
        val paddingVal = context.resources.getDimension(R.dimen.filter_item_padding) * 2
        itemWidth = ((getWidthScreen(context) - (dimenValue * 2) - paddingVal) / 3).toInt()
        // Every exposed id must match an entry in filterTypes, or first throws
        // NoSuchElementException while the adapter is being built.
        this.data = filters.getExposedFiltersList().map { id -> filters.filterTypes.first { it.id == id } }.toMutableList()
    }

    // stores and recycles views as they are scrolled off screen
    inner class WordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val optionButton: AppCompatTextView = itemView.findViewById(R.id.option_button)

        fun bind(filter: FilterType) {
            // The width is set on every bind, so any recycled view takes the fixed third-of-screen
            // width.
            itemView.layoutParams.width = itemWidth
            var isSelected: Boolean
            // The trailing button is checked against the whole filter set and shows the combined
            // selected title, not one filter's title.
            if (moreFilters == filter) {
                isSelected = filters.haveFiltersChanged()
                optionButton.withNumberCircularPadding(filters.getSelectedTitle())
            } else {
                isSelected = filter.isFilterButtonSelected()
                optionButton.withNumberCircularPadding(filter.getCurrentTitle())
            }
            // The listener is replaced on each bind, so a recycled view reports the filter it now
            // shows rather than an earlier one.
            optionButton.setOnClickListener { onClick(filter) }
            // Both branches set the background and the text color, so a recycled view never keeps
            // the previous filter's styling.
            if (isSelected) {
                optionButton.setBackgroundResource(R.drawable.blue_rounded_border_button_square_thin)
                optionButton.setTextColor(blueColor)
            } else {
                optionButton.setBackgroundResource(R.drawable.gray_rounded_border_button_square_thin)
                optionButton.setTextColor(blackColor)
            }
        }
    }

    // total number of rows
    override fun getItemCount() = data.size + 1

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder {
        val view = inflater.inflate(R.layout.item_exposed_filter_button, parent, false)
        return WordViewHolder(view)
    }

    // binds the data to the TextView in each row
    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
        // The position just past data is the extra item counted by getItemCount. For example, 4
        // exposed filters give 5 items, and position 4 binds moreFilters.
        if (position < data.size) {
            holder.bind(data[position])
        } else {
            // more filters button, the last on the list
            holder.bind(moreFilters)
        }
    }
}
