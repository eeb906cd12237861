/*
 * Fills one text row for a DataSet with its label, formatted value and an optional description
 * naming the current or previous week or month. A value of zero or less disables all three views,
 * and the item's selection state is copied onto each of them.
 */
package com.weltevia.android.features.profile.deepdive

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.DataSet
import com.weltevia.android.core_ui.utils.prettifyCount
import com.weltevia.android.legacy_core.R

class WeekItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val date = itemView.findViewById<AppCompatTextView>(R.id.date)
    private val desc = itemView.findViewById<AppCompatTextView>(R.id.desc)
    private val value = itemView.findViewById<AppCompatTextView>(R.id.stat)

    fun bind(item: DataSet, decimalPlaces: Int) {
        date.text = item.textValue
        date.isEnabled = item.value > 0
        desc.isEnabled = item.value > 0
        value.isEnabled = item.value > 0
        date.isSelected = item.selected
        desc.isSelected = item.selected
        value.isSelected = item.selected

        when {
            // isLastPeriod is tested first, so it wins when both flags are set.
            item.isLastPeriod -> {
                desc.visibility = View.VISIBLE
                // A span counts as a week when dateStart plus 8 days falls after dateEnd. Starting
                // on the 1st, an end on the 7th is a week (the 9th is after it), while an end on
                // the 30th is a month.
                desc.text = itemView.context.getString(
                        if (item.dateStart.plusDays(8).isAfter(item.dateEnd)) R.string.last_week else R.string.last_month)
            }
            item.isThisPeriod -> {
                desc.visibility = View.VISIBLE
                desc.text = itemView.context.getString(
                        if (item.dateStart.plusDays(8).isAfter(item.dateEnd)) R.string.this_week else R.string.this_month)
            }
            else -> desc.visibility = View.GONE
        }

        // The value is converted to Float and formatted with the adapter-wide precision.
        value.text = prettifyCount(item.value.toFloat(), decimalPlaces)
    }
}
