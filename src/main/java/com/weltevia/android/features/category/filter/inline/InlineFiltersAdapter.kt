/*
 * Lists a filter's options, with each row showing the option's label and a check indicator. Rows
 * never change selection themselves: a tap passes the option to onClick. InlineFilterViewHolder's
 * callback then updates the flag and calls notifyDataSetChanged, and rebinding shows the new
 * state.
 */
package com.weltevia.android.features.category.filter.inline

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.FilterOption
import com.weltevia.android.legacy_core.R
import com.google.android.material.checkbox.MaterialCheckBox

class InlineFiltersAdapter(
    context: Context, val data: List<FilterOption>, val onClick: (
        option: FilterOption
    ) -> Unit
) :
    RecyclerView.Adapter<InlineFiltersAdapter.WordViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Colors are resolved once from the context when the adapter is built, not on each bind.
     */
    val blueColor = ContextCompat.getColor(context, R.color.colorPrimary)
    val blackColor = ContextCompat.getColor(context, R.color.black)

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder {
        val itemView = inflater.inflate(R.layout.item_filter_inline_item, parent, false)
        return WordViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: WordViewHolder, position: Int) =
        holder.bind(data[position])

    inner class WordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val title = itemView.findViewById<AppCompatTextView>(R.id.title)
        private val checkIndicator = itemView.findViewById<MaterialCheckBox>(R.id.check_indicator)

        fun bind(filter: FilterOption) {
            title.text = filter.label

            // The listener is replaced on every bind, so a recycled row reports the option it
            // currently shows.
            itemView.setOnClickListener {
                onClick.invoke(filter)
            }

            // Both branches set the color and the check state, so a recycled row never keeps the
            // look of a previously bound option.
            if (filter.selected){
                title.setTextColor(blueColor)
                checkIndicator.isChecked = true
            } else {
                title.setTextColor(blackColor)
                checkIndicator.isChecked = false
            }
        }
    }
}
