/*
 * Shows one calendar cell for either a DayItem or a SimpleDateItem in a label inside a root view.
 * It sets enabled, selected and highlight styling, and sends clicks to the listener along with the
 * item and its position. cleanUp removes the click listener.
 */
package com.weltevia.android.features.calendar

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.AppConfig
import com.weltevia.android.core_ui.utils.applyHighLight
import com.weltevia.android.legacy_core.R

class DayHolder(itemView: View, val appConfig: AppConfig) : RecyclerView.ViewHolder(itemView) {

    private val rootView: ViewGroup = itemView.findViewById(R.id.rootView)
    private val title: AppCompatTextView = itemView.findViewById(R.id.label)

    fun bind(day: DayItem, itemPosition: Int, listener: CalendarItemListener? = null) {
        // Future dates are shown disabled on both the root and the label.
        rootView.isEnabled = !day.isFutureDate
        rootView.isSelected = day.isSelected

        title.text = day.day.toString()
        title.isEnabled = !day.isFutureDate
        title.isSelected = day.isSelected
        applyHighLight(title, day.isSelected, day.isCurrentDate, day.highlight, appConfig)

        // With a null listener, any click listener set by an earlier bind stays attached until
        // cleanUp.
        listener?.let {
            itemView.setOnClickListener {
                // itemPosition is captured at bind time, so the click reports the position the
                // cell had when it was bound.
                listener.onItemSelected(day, itemPosition)
            }
        }
    }

    fun bind(simpleDay: SimpleDateItem, itemPosition: Int, listener: CalendarItemListener? = null) {
        rootView.isSelected = simpleDay.isSelected
        title.text = simpleDay.label

        // SimpleDateItem has no current-date flag, so false is passed and it never gets
        // current-date styling.
        applyHighLight(title, simpleDay.isSelected, false, simpleDay.highLight, appConfig)

        listener?.let {
            itemView.setOnClickListener {
                listener.onItemSelected(simpleDay, itemPosition)
            }
        }
    }

    fun cleanUp() {
        itemView.setOnClickListener(null)
    }
}
