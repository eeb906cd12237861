/*
 * View holder for a month header. bind puts the label of a MonthTitle into the title text view.
 */
package com.weltevia.android.features.calendar

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.legacy_core.R

class MonthTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val title: AppCompatTextView = itemView.findViewById(R.id.title)

    fun bind(monthTitle: MonthTitle) {
        title.text = monthTitle.label
    }
}
