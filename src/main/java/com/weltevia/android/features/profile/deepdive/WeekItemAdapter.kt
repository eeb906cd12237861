/*
 * Lists DataSet rows as text through WeekItemViewHolder, using one decimal-place setting for every
 * row. setItems replaces the list and the precision together, then redraws all rows. clear empties
 * the list but keeps the last precision.
 */
package com.weltevia.android.features.profile.deepdive

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.model.DataSet
import com.weltevia.android.legacy_core.R

class WeekItemAdapter : RecyclerView.Adapter<WeekItemViewHolder>() {

    private lateinit var analyticsProvider: AnalyticsProvider
    private val items = mutableListOf<DataSet>()
    /**
     * Shared by every row, and 0 until setItems supplies a value.
     */
    private var decimalPlaces: Int = 0

    fun setItems(items: List<DataSet>, decimalPlaces: Int) {
        this.items.clear()
        this.items.addAll(items)
        this.decimalPlaces = decimalPlaces
        notifyDataSetChanged()
    }

    fun clear() {
        this.items.clear()
        notifyDataSetChanged()
    }

    fun setAnalyticsProvider(analyticsProvider: AnalyticsProvider) {
        this.analyticsProvider = analyticsProvider
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekItemViewHolder {
        return WeekItemViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_week_data, parent, false))
    }

    override fun onBindViewHolder(holder: WeekItemViewHolder, position: Int) {
        // Every row uses the precision passed in the most recent setItems call.
        holder.bind(items[position], decimalPlaces)
    }

}
