/*
 * Holds one month page as a nested seven-column grid. bind lays out the month's cells and applies
 * them through a diff, and cleanUp should be called when the holder is released.
 */
package com.weltevia.android.features.calendar

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.AppConfig
import com.weltevia.android.legacy_core.R
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class MonthHolder(
    itemView: View,
    val sharedRecyclerPool: RecyclerView.RecycledViewPool,
    val appConfig: AppConfig
) :
    RecyclerView.ViewHolder(itemView) {
    private var loadDisposable: Disposable? = null
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
    private val monthAdapter: WelteviaCalendarItemsAdapter

    init {
        // Seven spans give one column per weekday. Prefetching ten items helps fill the nested
        // grid ahead of time.
        val manager = GridLayoutManager(itemView.context, 7, RecyclerView.VERTICAL, false)
        manager.isItemPrefetchEnabled = true
        manager.initialPrefetchItemCount = 10

        monthAdapter = WelteviaCalendarItemsAdapter(appConfig, sharedRecyclerPool)

        recyclerView.apply {
            adapter = monthAdapter
            manager.spanSizeLookup = monthAdapter.sizeLookup
            layoutManager = manager
            // Holders are shared with other month pages through this pool.
            recycledViewPool = sharedRecyclerPool
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            itemAnimator = null
        }
    }

    /**
     * If firstDayOffset is zero or negative, the range 1..offset is empty and no Blank cells are
     * added.
     */
    fun bind(month: Month, listener: CalendarItemListener? = null) {
        val newItems = mutableListOf<CalendarItem>().apply {
            for (i in 1..month.firstDayOffset) {
                add(Blank())
            }
            addAll(month.days)
        }

        monthAdapter.listener = listener
        // Handle diffing/items updating
        loadDisposable = Single
            .fromCallable {
                // The diff compares the adapter's current items with the new list. There is no
                // subscribeOn, so it runs on the thread that subscribes, inside bind.
                DiffUtil.calculateDiff(CalendarItemDiffer(monthAdapter.items, newItems)) to newItems
            }
            .subscribe(
                { result ->
                    result.first.dispatchUpdatesTo(monthAdapter)
                    monthAdapter.setItems(result.second)
                },
                MonthBindErrorConsumer
            )
    }

    /**
     * Disposes the pending diff and drops the listener so the adapter does not keep it.
     */
    fun cleanUp() {
        loadDisposable?.dispose()
        monthAdapter.listener = null
    }
}
