/*
 * Feeds a RecyclerView grid with calendar cells. setItems replaces the whole list, and each item's
 * class picks its view type, holder layout and bind overload. sizeLookup, view typing and binding
 * all read the same items list, so they stay consistent only if the adapter is notified after a
 * change. Item and day holders get the shared listener when bound, and recycled Month and Day
 * holders release their state.
 */
package com.weltevia.android.features.calendar

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.AppConfig
import com.weltevia.android.legacy_core.R

/**
 * Adapter for calendar items
 */
class WelteviaCalendarItemsAdapter(
    private val appConfig: AppConfig,
    private val sharedRecyclerPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool(),
    var listener: CalendarItemListener? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This list is the single source for the count, span sizes, view types, binding and position
     * lookup.
     */
    val items: MutableList<CalendarItem> = mutableListOf()

    /**
     * Month and MonthTitle cells take 7 spans, which is a full row in a seven-column grid. Every
     * other cell, and any out-of-range position, takes 1.
     */
    public val sizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when (items.getOrNull(position)) {
                is Month,
                is MonthTitle -> 7
                else -> 1
            }
        }
    }

    /**
     * No notify call happens here, so callers must tell the adapter the data changed.
     */
    fun setItems(items: List<CalendarItem>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun getItemCount(): Int {

        return items.size
    }

    /**
     * A missing item maps to type 5, the same as Blank. Classes other than the four listed throw.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position)

        return when {
            item == null -> 5
            item is WeekdayLabel -> 2
            item is DayItem -> 3
            item is SimpleDateItem -> 4
            item is Blank -> 5
            else -> throw IllegalArgumentException("Unknown item type $item")
        }
    }

    /**
     * With a day, the method returns the first DayItem matching year, month and day. Without one,
     * it returns the first Month matching year and month. Either way it returns -1 when nothing
     * matches.
     */
    fun getItemPositionByDate(year: Int, month: Int, day: Int? = null): Int? {
        var result = -1

        day?.let {
            for ((i, item) in items.withIndex()) {
                if (item is DayItem && item.year == year && item.month == month && item.day == day) {
                    return i
                }
            }
        } ?: items.forEachIndexed { i, item ->
            if (item is Month && item.year == year && item.month == month) {
                return i
            }
        }

        return result
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        fun inflateView(layout: Int) =
            LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return when (viewType) {
            2 -> WeekdayHolder(inflateView(R.layout.calendar_item_weekday_v2))
            // Day items and simple date items share DayHolder, which also receives appConfig.
            3,
            4 -> DayHolder(inflateView(R.layout.calendar_item_day_v2), appConfig)
            5 -> BlankHolder(inflateView(R.layout.calendar_item_blank))
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)

        // Null positions are skipped. Each holder casts the item to its expected type, and
        // DayHolder picks its bind overload by item class and gets the position.
        item?.let {
            when {
                holder is MonthHolder -> holder.bind(it as Month, listener)
                holder is MonthTitleHolder -> holder.bind(it as MonthTitle)
                holder is WeekdayHolder -> holder.bind(it as WeekdayLabel)
                holder is DayHolder && it is DayItem -> holder.bind(it, position, listener)
                holder is DayHolder && it is SimpleDateItem -> holder.bind(it, position, listener)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        // Clears Month and Day holders before reuse. The other holders have nothing to release.
        when {
            holder is MonthHolder -> holder.cleanUp()
            holder is DayHolder -> holder.cleanUp()
        }
    }
}
