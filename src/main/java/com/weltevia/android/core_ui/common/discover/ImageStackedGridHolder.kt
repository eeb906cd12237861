/*
 * Shows a home feed section as a grid of two rows that scrolls sideways. The nested
 * DiscoverAdapter is built once per holder from the injected repositories, config and shared view
 * pool. init sets up the layout, adapter and spacing once. bind swaps in each feed entry's items
 * and listener, and cleanUp clears the adapter's listeners when the holder is released.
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
import com.weltevia.android.core_ui.views.recycler.HorizontalGridDecoration
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.listener.OnWorkoutClickListener

class ImageStackedGridHolder(
    view: View,
    recyclerViewPool: RecyclerView.RecycledViewPool,
    analyticsProvider: AnalyticsProvider,
    offlineRepository: OfflineRepository,
    userRepository: UserRepository,
    appConfig: AppConfig,
    onWorkoutClickListener: OnWorkoutClickListener,
    private val isWalledGarden: () -> Boolean
): RecyclerView.ViewHolder(view) {
    private val grid: RecyclerView = itemView.findViewById(R.id.home_view_list)
    private val adapter: DiscoverAdapter = DiscoverAdapter(
        sharedRecyclerPool = recyclerViewPool,
        analytics = analyticsProvider,
        offlineRepository = offlineRepository,
        userRepository = userRepository,
        appConfig = appConfig,
        onWorkoutClickListener = onWorkoutClickListener
    )


    init {
        // With HORIZONTAL orientation, a span count of 2 means two rows, not two columns. The
        // decoration below is given the same 2, so the two values must change together.
        grid.layoutManager = GridLayoutManager(view.context, 2, RecyclerView.HORIZONTAL, false)
        grid.setHasFixedSize(true)
        grid.adapter = adapter

        // getDimension returns pixels as a float, and toInt truncates it, so 12.75px becomes 12.
        val margin =
            view.context.resources.getDimension(R.dimen.margin_start_end)

        val padding = view.context.resources.getDimension(R.dimen.padding_horizontal_grid)

        grid.addItemDecoration(
            HorizontalGridDecoration(
                horizontalPadding = margin.toInt(),
                verticalPadding = padding.toInt(),
                spanCount = 2
            )
        )
    }

    fun bind(item: HomeFeed, listener: OnItemClickListener<Any>) {
        // A null items list leaves the grid showing the previously bound items and keeps the old
        // listener. isWalledGarden is handed over as the function itself, not its current value.
        item.items?.let {
            adapter.setItems(it,isWalledGarden)
            adapter.notifyDataSetChanged()
            adapter.setListener(listener)
        }
    }

    fun cleanUp() {
        adapter.clearListeners()
    }
}
