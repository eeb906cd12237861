/*
 * Binds a feed section as a nested two-column grid of its items. Each holder owns its own
 * DiscoverAdapter, built from the constructor's repositories and listeners, and shares the given
 * recycled view pool with other grids. The grid's layout, spacing and adapter are set once at
 * construction, bind hands over the items and listener, and cleanUp calls the adapter's
 * clearListeners.
 */
package com.weltevia.android.core_ui.common.discover

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.AppConfig
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.model.HomeFeed
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core_ui.R
import com.weltevia.android.core_ui.views.recycler.SpacesItemDecoration
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.listener.OnWorkoutClickListener

class VerticalGridHolder(
    view: View,
    analyticsProvider: AnalyticsProvider,
    offlineRepository: OfflineRepository,
    userRepository: UserRepository,
    appConfig: AppConfig,
    onWorkoutClickListener: OnWorkoutClickListener,
    recyclerViewPool: RecyclerView.RecycledViewPool,
    private val isWalledGarden: () -> Boolean
) : RecyclerView.ViewHolder(view) {

    private val list = itemView.findViewById<RecyclerView>(R.id.home_view_list)
    private val adapter = DiscoverAdapter(
        recyclerViewPool,
        analyticsProvider,
        offlineRepository,
        userRepository,
        appConfig,
        onWorkoutClickListener
    )

    init {
        list.layoutManager = GridLayoutManager(view.context, 2)
        list.setHasFixedSize(true)
        // The decoration is added once here, since adding it in bind would stack the spacing on
        // every rebind.
        list.addItemDecoration(
            SpacesItemDecoration(
                view.resources,
                R.dimen.home_feed_grid_item_spacing,
                R.dimen.home_feed_horizontal_list_item_top_margin,
                R.dimen.home_feed_horizontal_list_item_bottom_margin,
                R.dimen.margin_start_end,
                R.dimen.margin_start_end
            )
        )
        list.adapter = adapter
    }

    fun bind(feed: HomeFeed, listener: OnItemClickListener<Any>) {
        // A feed with null items leaves the grid showing whatever was bound before.
        feed.items?.let {
            adapter.setItems(it, isWalledGarden)
            adapter.notifyDataSetChanged()
            // The listener set after notifyDataSetChanged is still in place for the rebind, which
            // happens on a later layout pass.
            adapter.setListener(listener)
        }
    }

    /**
     * Nothing in this class calls this, so the owner decides when it runs.
     */
    fun cleanUp() {
        adapter.clearListeners()
    }
}
