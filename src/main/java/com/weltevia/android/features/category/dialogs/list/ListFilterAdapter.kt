/*
 * Shows a list of filter options as text buttons, reading the given data list by position. Each
 * row shows the option's label. A selected option marks the view as selected and turns its text
 * blue, and any other option gets black text. A tap on a row passes its FilterOption to onClick.
 */
package com.weltevia.android.features.category.dialogs.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.FilterOption
import com.weltevia.android.legacy_core.R

/**
 * Adapter for List Filter options.
 */
class ListFilterAdapter(
    context: Context,
    val data: List<FilterOption>,
    val onClick: (FilterOption) -> Unit
) : RecyclerView.Adapter<ListFilterAdapter.WordViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    val blueColor = ContextCompat.getColor(context, R.color.colorPrimary)
    val blackColor = ContextCompat.getColor(context, R.color.black)

    // stores and recycles views as they are scrolled off screen
    inner class WordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val optionButton: AppCompatTextView = itemView.findViewById(R.id.option_button)

        fun bind(filter: FilterOption) {
            optionButton.text = filter.label
            optionButton.setOnClickListener { onClick(filter) }
            // The view's selected state and the text color are both set on every bind. This way a
            // recycled row drops the previous option's state.
            optionButton.isSelected = filter.selected
            if (filter.selected) {
                optionButton.setTextColor(blueColor)
            } else {
                optionButton.setTextColor(blackColor)
            }
        }
    }

    // total number of rows
    override fun getItemCount() = data.size

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder {
        val view = inflater.inflate(R.layout.item_filter_option, parent, false)
        return WordViewHolder(view)
    }

    // binds the data to the TextView in each row
    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
        // There are no extra rows, so the item count equals data.size and each position indexes
        // data directly.
        holder.bind(data[position])
    }
}
