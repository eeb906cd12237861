/*
 * Lists the options of one FilterType as rows, each with a label, an optional circular icon loaded
 * through Picasso, and a check indicator. A multi-select filter gets an extra "All" row at
 * position 0, which shifts every real option down by one. A single-select filter shows only its
 * own options. A row counts as selected from its own flag, or, for a single-select filter with
 * nothing selected, from its default flag. The "All" row is checked whenever no option is
 * selected. A tap passes the bound option to onClick.
 */
package com.weltevia.android.features.category.dialogs.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.FilterOption
import com.weltevia.android.core.data.model.FilterType
import com.weltevia.android.core_ui.utils.CircleTransform
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.legacy_core.R
import com.squareup.picasso.Picasso

/**
 * Adapter for List Filter options Images.
 */
class ImageListFilterAdapter(
    val context: Context,
    val filter: FilterType,
    val onClick: (FilterOption) -> Unit
) : RecyclerView.Adapter<ImageListFilterAdapter.WordViewHolder>() {

    val blueColor = ContextCompat.getColor(context, R.color.colorPrimary)
    val blackColor = ContextCompat.getColor(context, R.color.black)
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The "All" row is made up here. bind recognises it only by its label, so a real option
     * labelled "All" is treated the same way.
     */
    val all = FilterOption("", "All", "All", "", null, null, false, false)
    /**
     * This is computed once at construction. It decides whether the "All" row keeps an empty image
     * slot, so that its label lines up with rows that have icons.
     */
    val listHasImages = filter.options.any { it.icon.isNotEmpty() }

    // stores and recycles views as they are scrolled off screen
    inner class WordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val label: AppCompatTextView = itemView.findViewById(R.id.label)
        private val image: ImageView = itemView.findViewById(R.id.image)
        private val checkIndicator: ImageView = itemView.findViewById(R.id.check_indicator)

        fun bind(option: FilterOption) {
            label.text = option.label
            if (option.icon.isNotEmpty()) {
                image.visibility = View.VISIBLE
                Picasso
                    .get()
                    .load(option.icon)
                    .fit()
                    .transform(CircleTransform())
                    .into(image)
            } else {
                // INVISIBLE keeps the icon's space and GONE removes it. Rows with no icon collapse
                // unless they are "All" in a list that has icons.
                if (option.label.contentEquals("All") && listHasImages) {
                    image.visibility = View.INVISIBLE
                } else {
                    image.visibility = View.GONE
                }
            }
            var isSelected = option.selected
            // Example: in a single-select filter with options A (default) and B, neither selected,
            // row A is shown checked, although its selected flag stays false.
            if (!filter.isMultiSelect && filter.options.none { it.selected } && option.default && !isSelected) {
                // set default if it is single
                isSelected = option.default
            }
            // This overrides everything above. Any row labelled "All" is checked exactly when no
            // option is selected, whatever its own flags say.
            if (option.label.contentEquals("All")) {
                isSelected = filter.options.none { it.selected }
            }
            checkIndicator.visibility = getVisibility(isSelected)
            if (isSelected) {
                label.setTextColor(blueColor)
            } else {
                label.setTextColor(blackColor)
            }
            // The listener is reset on each bind, so a recycled row reports its current option.
            itemView.setOnClickListener { onClick(option) }
        }
    }

    // total number of rows
    override fun getItemCount(): Int {
        // An empty list gives 0 rows even for a multi-select filter, so no lone "All" row appears.
        // A multi-select filter with 3 options gives 4 rows.
        return when {
            filter.options.isEmpty() -> 0
            filter.isMultiSelect -> filter.options.size + 1
            else -> filter.options.size
        }
    }

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder {
        val view = inflater.inflate(R.layout.item_list_filter_option_image, parent, false)
        return WordViewHolder(view)
    }

    // binds the data to the TextView in each row
    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
        // Multi-select position 0 binds "All", and position p binds options[p - 1]. Single-select
        // positions map directly onto options.
        if (position == 0 && filter.isMultiSelect) {
            holder.bind(all)
        } else if (filter.isMultiSelect) {
            holder.bind(filter.options[position - 1])
        } else {
            holder.bind(filter.options[position])
        }
    }
}
