/*
 * Binds a calendar stat card: a title, a nudge label and a seven-column grid of weekday labels
 * followed by date cells. The inner grid and its adapter are set up once per holder. Each bind
 * replaces the grid's items and resets the click listeners, because holders are reused for
 * different cards.
 */
package com.weltevia.android.features.profile.activity

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.model.StatCard
import com.weltevia.android.features.calendar.CalendarItem
import com.weltevia.android.features.calendar.WelteviaCalendarItemsAdapter
import com.weltevia.android.features.calendar.SimpleDateItem
import com.weltevia.android.features.calendar.WeekdayLabel
import com.weltevia.android.legacy_core.R

class CalendarCardHolder(itemView: View, appConfig: AppConfig) :
    RecyclerView.ViewHolder(itemView) {

    private val rootView: ViewGroup = itemView.findViewById(R.id.rootView)
    private val title: AppCompatTextView = itemView.findViewById(R.id.title)
    private val nudge: ViewGroup = itemView.findViewById(R.id.nudge)
    private val nudgeLabel: AppCompatTextView = itemView.findViewById(R.id.nudge_label)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
    private val button: View = itemView.findViewById(R.id.button)
    private val weekAdapter: WelteviaCalendarItemsAdapter

    init {
        weekAdapter = WelteviaCalendarItemsAdapter(appConfig)
        // Seven columns put one week on each row. For example, 7 labels and 31 dates make 38
        // items: one label row plus five date rows, the last holding 3.
        val layoutManager = GridLayoutManager(itemView.context, 7, GridLayoutManager.VERTICAL, false)
        layoutManager.isItemPrefetchEnabled = true
        layoutManager.initialPrefetchItemCount = 10
        recyclerView.adapter = weekAdapter
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.itemAnimator = null
    }

    fun bind(statCard: StatCard, position: Int, listener: StatCardListener) {
        // Taps are wired only when the card has an action. Otherwise the listeners are cleared, so
        // a reused holder does not keep forwarding taps for its previous card.
        statCard.action?.let {
            rootView.setOnClickListener { listener.onCardClicked(statCard, position) }
            button.setOnClickListener { listener.onCardClicked(statCard, position) }
            nudge.setOnClickListener { listener.onCardClicked(statCard, position) }
        } ?: run {
            rootView.setOnClickListener(null)
            button.setOnClickListener(null)
            nudge.setOnClickListener(null)
        }

        title.text = statCard.title
        nudgeLabel.text = statCard.nudge?.text
        val items: MutableList<CalendarItem> = mutableListOf()
        // Missing weekdays or dates become empty lists. Labels are added before dates so that they
        // fill the first grid cells.
        val weekLabels = statCard.weekdays?.map {
            WeekdayLabel(it)
        } ?: emptyList()
        val weekItems = statCard.dates?.map {
            SimpleDateItem(it.label, it.highlight)
        } ?: emptyList()
        items.addAll(weekLabels)
        items.addAll(weekItems)
        weekAdapter.setItems(items)
        weekAdapter.notifyDataSetChanged()
    }

    /**
     * Drops the click listeners, which hold references to the card and the listener.
     */
    fun cleanUp() {
        rootView.setOnClickListener(null)
        button.setOnClickListener(null)
        nudge.setOnClickListener(null)
    }
}
