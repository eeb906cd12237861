/*
 * Shows recommended workouts in a vertical list fed by the view model's LiveData. It resets
 * session filters on create, then observes loading and recommendations. Each loaded workout is
 * stamped with the attribution extras from the launching intent before it goes to the adapter.
 * Every resume reloads the data and logs the list. Workout clicks record analytics and a workout
 * info row before the base activity handles them.
 */
package com.weltevia.android.features.recommendations

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.core_ui.base.MainAppCompatActivity
import com.weltevia.android.legacy_core.R
import kotlinx.android.synthetic.main.activity_recommendations.*
import org.koin.android.viewmodel.ext.android.viewModel

class RecommendationsActivity : MainAppCompatActivity() {

    /**
     * Keys of the intent extras copied onto every loaded workout.
     */
    companion object {
        const val ATTRIBUTION_ID = "ATTRIBUTION_ID"
        const val ATTRIBUTION_TYPE = "ATTRIBUTION_TYPE"
    }

    /**
     * Assigned in onCreate before the observers are registered, so updateData never meets an
     * uninitialised adapter.
     */
    lateinit var workoutAdapter: RecommendationsAdapter

    val vm: RecommendationsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionManager.resetFilters()
        setContentView(R.layout.activity_recommendations)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        back_toolbar.setOnClickListener { finish() }
        recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycler.setHasFixedSize(true)
        workoutAdapter = RecommendationsAdapter(this, offlineRepository, userRepository, appConfig, null, this)
        recycler.adapter = workoutAdapter
        workoutAdapter.notifyDataSetChanged()

        vm.loading.observe(this, Observer { showProgress(it) })
        vm.recommendations.observe(this, Observer {
            toolbar_title.text = it.collapsedTitle

            // With no workouts, only the empty view is shown and the toolbar keeps its current
            // visibility. With workouts, the toolbar is hidden until scrolling moves item 0 out of
            // view.
            if (it.workouts.isEmpty()) {
                empty_workouts.visibility = View.VISIBLE
            } else {
                toolbar.visibility = View.GONE
                empty_workouts.visibility = View.GONE
                it.workouts.forEach {
                    // This overwrites the attribution on each emission, and the value is null when
                    // the launching intent lacks the extra.
                    it.attributionId = intent.getStringExtra(ATTRIBUTION_ID)
                    it.attributionType = intent.getStringExtra(ATTRIBUTION_TYPE)
                }
            }

            // Runs for empty results as well as non-empty ones.
            workoutAdapter.updateData(it)
            workoutAdapter.notifyDataSetChanged()
        })

        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Checked only once scrolling stops, so the toolbar is not toggled repeatedly
                // during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    showHideAppBar()
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    /**
     * Hides the toolbar while item 0 is the first visible row. It shows the toolbar for position
     * 3, and also for -1, which the layout manager returns when nothing is visible.
     */
    fun showHideAppBar() {
        // The cast holds because onCreate installs a LinearLayoutManager.
        val linearLayoutManager: LinearLayoutManager = recycler.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
        if (firstVisibleItemPosition == 0) {
            toolbar.visibility = View.GONE
        } else {
            toolbar.visibility = View.VISIBLE
        }
    }

    private fun showProgress(it: Boolean) {
        when (it) {
            true -> progress.visibility = View.VISIBLE
            false -> progress.visibility = View.GONE
        }
    }

    /**
     * Sets the play source and workout info, inserts the parent info, and tracks a workoutDetail
     * event with offline availability, all before base handling.
     */
    override fun onClassClicked(cls: WorkoutClass) {
        analyticsProvider.playSource = "recommended-workouts"
        analyticsProvider.workoutInfo = WorkoutInfo(cls.id, "recommended-workouts", cls.id, "recommended-workouts")
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(cls.id))
        val properties = analyticsProvider.getPropertiesFromCls(cls, offlineRepository.isAvailableOffline(cls))
        analyticsProvider.track("workoutDetail", properties)
        super.onClassClicked(cls)
    }

    /**
     * Records the same attribution as a class click but sends no workoutDetail event.
     */
    override fun onStartClicked(cls: WorkoutClass) {
        analyticsProvider.playSource = "recommended-workouts"
        analyticsProvider.workoutInfo = WorkoutInfo(cls.id, "recommended-workouts", cls.id, "recommended-workouts")
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(cls.id))
        super.onStartClicked(cls)
    }

    /**
     * Reloads on every resume, not only the first, so the list refreshes when the user returns.
     */
    override fun onResume() {
        super.onResume()
        vm.loadData()
        vm.logRecommendationsList()
    }

}
