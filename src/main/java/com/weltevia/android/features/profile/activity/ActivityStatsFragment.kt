/*
 * Shows the user's activity stat cards in a vertical list and sends taps on them to other screens.
 * The view model is created once in onCreate, where the fragment also subscribes to the card-click
 * stream. Each time the view is created, the fragment builds a new adapter and subscribes to the
 * stats stream, so onCreate must run before onCreateView. Card taps go from the holders through
 * this listener to the view model. The view model records each tap and sends the card back here,
 * where it picks the screen to open.
 */
package com.weltevia.android.features.profile.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.ActionType
import com.weltevia.android.core.data.model.WelteviaDate
import com.weltevia.android.core.data.model.StatCard
import com.weltevia.android.core.util.autoDispose
import com.weltevia.android.core_ui.base.ParentFragment
import com.weltevia.android.features.profile.deepdive.ActivityGraphActivity
import com.weltevia.android.features.profile.workoutHistory.WorkoutHistoryActivity
import com.weltevia.android.features.settings.EmptyActivity
import com.weltevia.android.legacy_core.R
import timber.log.Timber

class ActivityStatsFragment : ParentFragment(), StatCardListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var statAdapter: ActivityStatsAdapter
    private lateinit var viewModel: ActivityStatsViewModel

    companion object {
        @JvmStatic
        fun newInstance() = ActivityStatsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The factory passes the inherited API service and analytics provider to the view model.
        // With this fragment as owner, the same view model is returned across configuration
        // changes.
        viewModel = ViewModelProvider(
            this,
            ActivityStatsVMFactory(
                apiService,
                analyticsProvider
            )
        )[ActivityStatsViewModel::class.java]

        viewModel
            .observeCardClick()
            .subscribe({
                // History and past cards open workout history, and stat-detail cards open the
                // graph screen with the tapped card. Cards with no action, or with any other type,
                // are only logged.
                when (it.action?.type) {
                    ActionType.HISTORY, ActionType.PAST -> {
                        startActivity(WorkoutHistoryActivity.launchIntent(activity as Activity))
                    }
                    ActionType.STAT_DETAILS -> {
                        startActivity(ActivityGraphActivity.launchIntent(activity as Activity, it))
                    }
                    else -> {
                        Timber.d("other type")
                    }
                }
            }, {
                Timber.e("Non-fatal error happened in ActivityStatsFragment.observeCardClick()")
                Timber.e(it)
            })
            .autoDispose(disposables)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_stats, container, false)
        recyclerView = view.findViewById(R.id.recycler_view)

        statAdapter = ActivityStatsAdapter(this, appConfig)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = statAdapter

        // Subscribing again after the view is recreated gets the view model's cached result
        // instead of making a new request.
        viewModel
            .userStat
            .subscribe({
                // The cards are copied into a new mutable list before they go to the adapter, and
                // then the whole list is redrawn.
                val items = mutableListOf<StatCard>()
                items.addAll(it.cards)
                statAdapter.setItems(items)
                statAdapter.notifyDataSetChanged()
            }, {
                Timber.e("Non-fatal error happened in ActivityStatsFragment.getUserStat()")
                Timber.e(it)
            })
            .autoDispose(disposables)

        return view
    }

    override fun onCardClicked(card: StatCard, position: Int) {
        viewModel.onCardClicked(card, position)
    }

    /**
     * Day taps need no handling on this screen.
     */
    override fun onDayClicked(date: WelteviaDate) {}

    override fun onSavedClicked() {
        startActivity(
            Intent(
                context,
                EmptyActivity::class.java
            ).putExtra(
                "type",
                EmptyActivity.TYPE_SCREEN.SAVED
            )
        )
    }
}
