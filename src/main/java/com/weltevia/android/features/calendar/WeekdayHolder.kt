/*
 * Binds a WeekdayLabel into a recycler row by copying its label string into the text view that is
 * looked up once, at construction.
 */
package com.weltevia.android.features.calendar

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.legacy_core.R

class WeekdayHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  private val title = itemView.findViewById<AppCompatTextView>(R.id.label)

  fun bind(weekdayLabel: WeekdayLabel) {
    title.text = weekdayLabel.label
  }
}
