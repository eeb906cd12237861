/*
 * Shows activity stat cards in a RecyclerView, choosing one of four layouts and holders per item.
 * Each StatCard's viewType maps to an int view type, onCreateViewHolder inflates the matching
 * layout, onBindViewHolder binds by holder class, and onViewRecycled lets calendar and stat
 * holders clean up. setItems replaces the list in place but does not notify the adapter, so the
 * caller must call a notify method afterwards.
 */
package com.weltevia.android.features.profile.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.model.StatCard
import com.weltevia.android.core.data.model.ViewType
import com.weltevia.android.legacy_core.R

class ActivityStatsAdapter(private val statCardListener: StatCardListener, val appConfig: AppConfig) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<StatCard>()

    fun setItems(items: List<StatCard>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // An out-of-range position or an unmapped or null viewType falls back to the plain stat
        // card, as SNAPSHOT does.
        return when (items.getOrNull(position)?.viewType) {
            ViewType.CALENDAR -> {
                ITEM_CALENDAR
            }
            ViewType.SAVED -> {
                ITEM_SAVED
            }
            ViewType.SNAPSHOT -> {
                ITEM_STAT_CARD
            }
            ViewType.WEEKLY_STREAK -> {
                ITEM_STREAK
            }
            else -> {
                ITEM_STAT_CARD
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutCreator: (Int) -> View = { LayoutInflater.from(parent.context).inflate(it, parent, false) }

        // Only the four constants from getItemViewType reach here; any other value throws.
        return when (viewType) {
            ITEM_STAT_CARD -> StatCardHolder(layoutCreator.invoke(R.layout.card_stat))
            ITEM_CALENDAR -> CalendarCardHolder(layoutCreator.invoke(R.layout.card_calendar), appConfig)
            ITEM_SAVED -> SavedCardHolder(layoutCreator.invoke(R.layout.card_saved))
            ITEM_STREAK -> WeeklyStreakCardHolder(layoutCreator.invoke(R.layout.card_streak))
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position past the list end binds nothing and leaves the holder's previous content.
        items.getOrNull(position)?.run {
            when {
                holder is CalendarCardHolder -> holder.bind(this, position, statCardListener)
                holder is StatCardHolder -> holder.bind(this, position, statCardListener)
                // Saved cards take only the listener and streak cards only the item, with no
                // position.
                holder is SavedCardHolder -> holder.bind(statCardListener)
                holder is WeeklyStreakCardHolder -> holder.bind(this)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is CalendarCardHolder -> holder.cleanUp()
            is StatCardHolder -> holder.cleanUp()
        }
    }

    companion object {
        /**
         * The values only need to be distinct; ITEM_STAT_CARD is also the fallback type.
         */
        private const val ITEM_CALENDAR = 1
        private const val ITEM_STAT_CARD = 0
        private const val ITEM_SAVED = 2
        private const val ITEM_STREAK = 3
    }
}
