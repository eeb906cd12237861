/*
 * Shows spotlight slides as a sideways carousel that seems endless: the adapter runs in infinite
 * mode, and a PagerSnapHelper snaps to one slide at a time. bind loads the slides and jumps near
 * the middle of the huge position range. It then snaps and fades the list in, and installs a
 * listener that logs a module-swipe event once a user drag settles.
 */
package com.weltevia.android.core_ui.common.discover

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.AppConfig
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.model.HomeSpotlight
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core.util.snapImmediately
import com.weltevia.android.core_ui.R
import com.weltevia.android.core_ui.views.CenterZoomLayoutManager
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.listener.OnWorkoutClickListener
import com.segment.analytics.Properties

class SpotlightHolder(
    view: View,
    analyticsProvider: AnalyticsProvider,
    offlineRepository: OfflineRepository,
    userRepository: UserRepository,
    appConfig: AppConfig,
    onWorkoutClickListener: OnWorkoutClickListener,
    sharedRecyclerPool: RecyclerView.RecycledViewPool,
    private val isWalledGarden: () -> Boolean
) : RecyclerView.ViewHolder(view) {
    private val list: RecyclerView = itemView.findViewById(R.id.home_view_list)
    private val adapter: DiscoverAdapter = DiscoverAdapter(
        sharedRecyclerPool = sharedRecyclerPool,
        analytics = analyticsProvider,
        offlineRepository = offlineRepository,
        userRepository = userRepository,
        appConfig = appConfig,
        onWorkoutClickListener = onWorkoutClickListener
    )
    private val snapHelper = PagerSnapHelper()
    var hasStarted = false
    private var scrollListener: RecyclerView.OnScrollListener? = null
    val layoutManager: LinearLayoutManager = CenterZoomLayoutManager(
        view.context,
        RecyclerView.HORIZONTAL,
        false
    )
    init {
        adapter.setInfinite(true)
        with(list) {
            setHasFixedSize(true)
            layoutManager = this@SpotlightHolder.layoutManager
            adapter = this@SpotlightHolder.adapter
            // The list starts transparent so nothing is visible until bind has positioned and
            // snapped it.
            alpha = 0f
        }
        snapHelper.attachToRecyclerView(list)
    }

    fun bind(spotlight: HomeSpotlight, listener: OnItemClickListener<Any>, analyticsProvider: AnalyticsProvider) {
        spotlight.slides?.let { slides ->

            with(adapter) {
                setItems(slides,isWalledGarden)
                notifyDataSetChanged()
                setListener(listener)
            }

            with(list) {
                // An empty slides list makes the modulo below throw ArithmeticException. With 5
                // slides, Int.MAX_VALUE / 2 is 1073741823, whose remainder 3 gives a start
                // position of 1073741820.
                alpha = 0f
                // Start near the middle of the infinite list, aligned to the first slide
                scrollToPosition(Int.MAX_VALUE / 2 - ((Int.MAX_VALUE / 2) % slides.size))
                // post waits until the new position has been laid out, so the snap works on real
                // child views. Only then does the list fade in over 100 ms.
                post {
                    snapHelper.snapImmediately(list, this@SpotlightHolder.layoutManager)
                    animate().alpha(1f).setDuration(100).start()
                }

                // Removing the previous bind's listener keeps one listener per list, so a swipe is
                // not logged twice or against old slides.
                scrollListener?.let { removeOnScrollListener(it) }
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // Only a user drag sets hasStarted, so a scroll that never enters DRAGGING
                        // logs nothing when it goes idle.
                        if (!hasStarted && (newState == RecyclerView.SCROLL_STATE_DRAGGING)) {
                            hasStarted = true
                        }

                        if (hasStarted && (newState == RecyclerView.SCROLL_STATE_IDLE)) {
                            hasStarted = false
                            // Picks the slide one past the first visible position, wrapped by the
                            // slide count. For example, first visible 1073741821 with 5 slides
                            // gives 1073741822 % 5 = 2.
                            val offset =
                                (this@SpotlightHolder.layoutManager.findFirstVisibleItemPosition() + 1) % slides.size

                            // Slides without a loggingContext are not tracked; otherwise its
                            // entries become the event properties.
                            slides[offset].loggingContext?.let {
                                analyticsProvider.track("module-swipe", Properties().apply { putAll(it) })
                            }
                        }
                    }
                }.also { scrollListener = it })
            }
        }
    }

    fun cleanUp() {
        adapter.clearListeners()
    }
}
