/*
 * Binds one date header row. The date is shown with the year only when it falls before the current
 * year, and the row's selected state follows the bar's highlight flag.
 */
package com.weltevia.android.features.profile.workoutHistory

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.DateBar
import com.weltevia.android.legacy_core.R
import org.joda.time.DateTime

internal class DateBarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val label: AppCompatTextView = itemView.findViewById(R.id.text_date)
    /**
     * Read once when the holder is created, so a holder kept across a year change still compares
     * against the old year.
     */
    private val thisYear: Int = DateTime.now().year().get()

    fun bind(dateBar: DateBar) {
        label.text = if (dateBar.dateTime.year().get() < thisYear) {
            dateBar.dateTime.toString(dateFormatPreviousYear)
        } else {
            dateBar.dateTime.toString(dateFormat)
        }
        label.isSelected = dateBar.isHighlighted
    }
}
