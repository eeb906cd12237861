/*
 * Shows DataSet bars in a RecyclerView, scaling every bar against one shared maximum. setMaxValue
 * only stores the value and does not redraw, so it should be called before setItems, which
 * replaces the list and refreshes all rows. Rows bound while no maximum is set are left as they
 * were.
 */
package com.weltevia.android.features.profile.deepdive

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.model.DataSet
import com.weltevia.android.legacy_core.R

class GraphItemAdapter : RecyclerView.Adapter<GraphItemViewHolder>() {

    private lateinit var analyticsProvider: AnalyticsProvider
    private val items = mutableListOf<DataSet>()
    private var max: Double? = null

    fun setItems(items: List<DataSet>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun clear() {
        this.items.clear()
        notifyDataSetChanged()
    }

    fun setMaxValue(max: Double) {
        this.max = max
    }

    fun setAnalyticsProvider(analyticsProvider: AnalyticsProvider) {
        this.analyticsProvider = analyticsProvider
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GraphItemViewHolder {
        return GraphItemViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_graph_data, parent, false))
    }

    override fun onBindViewHolder(holder: GraphItemViewHolder, position: Int) {
        val max = max
        // The local copy lets the nullable field be smart-cast. Without a max, the holder keeps
        // whatever state it was inflated or last bound with.
        if (null != max) {
            holder.bind(items[position], max)
        }
    }

}
