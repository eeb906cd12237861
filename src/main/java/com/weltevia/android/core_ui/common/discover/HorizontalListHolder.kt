/*
 * Hosts a nested horizontal RecyclerView inside one row of the home list and fills it with a
 * HomeFeed's items through its own DiscoverAdapter. The constructor sets up the layout manager,
 * the spacing decoration and the adapter once, and the nested adapter draws its holders from a
 * pool supplied by the caller. bind then only swaps the data and the listener. cleanUp clears the
 * nested adapter's listeners once the owner no longer needs this row.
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
import com.weltevia.android.core_ui.views.recycler.SpacesItemDecoration
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.listener.OnWorkoutClickListener

class HorizontalListHolder(
    view: View,
    analyticsProvider: AnalyticsProvider,
    offlineRepository: OfflineRepository,
    userRepository: UserRepository,
    appConfig: AppConfig,
    onWorkoutClickListener: OnWorkoutClickListener,
    recyelerViewPool: RecyclerView.RecycledViewPool,
    private val isWalledGarden: () -> Boolean
) :
        RecyclerView.ViewHolder(view) {
    private val list: RecyclerView = itemView.findViewById(R.id.home_view_list)
    private val adapter: DiscoverAdapter = DiscoverAdapter(recyelerViewPool, analyticsProvider, offlineRepository, userRepository, appConfig, onWorkoutClickListener)

    init {
        list.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        list.setHasFixedSize(true)
        list.addItemDecoration(SpacesItemDecoration(view.resources, R.dimen.home_feed_horizontal_list_item_spacing,
                R.dimen.home_feed_horizontal_list_item_top_margin, R.dimen.home_feed_horizontal_list_item_bottom_margin, R.dimen.margin_start_end, R.dimen.margin_start_end))
        list.adapter = adapter
    }

    fun bind(feed: HomeFeed, listener: OnItemClickListener<Any>) {
        // A feed with null items leaves the previous list in place. The isWalledGarden callback is
        // passed through so that the nested cards can query it when they bind.
        feed.items?.let {
            adapter.setItems(it, isWalledGarden)
            adapter.notifyDataSetChanged()
            adapter.setListener(listener)
        }
    }

    fun cleanUp() {
        adapter.clearListeners()
    }
}
