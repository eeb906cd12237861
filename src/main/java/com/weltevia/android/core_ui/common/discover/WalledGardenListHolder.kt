/*
 * Shows a home feed's items in a vertical list nested inside one row of an outer RecyclerView. The
 * constructor wires the list to one DiscoverAdapter; bind passes each feed and click listener to
 * that adapter, and cleanUp clears its listeners.
 */
package com.weltevia.android.core_ui.common.discover

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.AppConfig
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.model.HomeFeed
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core_ui.R
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.listener.OnWorkoutClickListener

/**
 * The walled garden's open workouts: the feed's items in a nested vertical list, not dimmed, whose
 * clicks are logged against walledGardenCollectionId.
 */
class WalledGardenListHolder(
    view: View,
    recyclerViewPool: RecyclerView.RecycledViewPool,
    offlineRepository: OfflineRepository,
    userRepository: UserRepository,
    appConfig: AppConfig,
    onWorkoutClickListener: OnWorkoutClickListener,
    analyticsProvider: AnalyticsProvider,
    private val walledGardenCollectionId: String?
) : RecyclerView.ViewHolder(view) {
    private val list: RecyclerView = itemView.findViewById(R.id.home_view_list)
    /**
     * Created once per holder and reused by every bind, so the last feed's rows stay until new
     * items are set.
     */
    private val adapter = DiscoverAdapter(recyclerViewPool, analyticsProvider, offlineRepository, userRepository, appConfig, onWorkoutClickListener)

    init {
        list.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        // The outer feed does the scrolling.
        list.isNestedScrollingEnabled = false
        list.adapter = adapter
    }

    fun bind(feed: HomeFeed, listener: OnItemClickListener<Any>) {
        // A feed with null items changes nothing: the previous items and listener remain.
        feed.items?.let {
            // The predicate answers false for every item.
            adapter.setItems(it, { false }, walledGardenCollectionId)
            adapter.setListener(listener)
        }
    }

    /**
     * Clears the adapter's listeners, including the one bind set; a later bind with non-null items
     * sets one again.
     */
    fun cleanUp() {
        adapter.clearListeners()
    }
}
