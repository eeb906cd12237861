/*
 * Runs a quick-find screen that first shows filter pages and then the workouts matching them,
 * swapping one RecyclerView between a page adapter and a result adapter. The view model is built
 * through a factory, and the activity subscribes to three of its streams. Filters restore the page
 * adapter and the reset menu. Results install a fresh result adapter or an empty-state layout and
 * switch to the edit menu. A progress flag toggles the spinner. After a favourite change, the
 * adapter callback records a row position; on resume or a FAV_TOGGLE result, the view model
 * reloads selectedWorkoutClass and that row is patched in place.
 */
package com.weltevia.android.features.quickfind

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core_ui.base.MainAppCompatActivity
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.common.WorkoutCardViewHolder
import com.weltevia.android.core_ui.common.WorkoutsAdapter
import com.weltevia.android.core_ui.utils.autoDispose
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.ActionWorkoutClickListener
import com.weltevia.android.listener.OnWorkoutClickListener
import kotlinx.android.synthetic.main.activity_quickfind.*
import timber.log.Timber

class QuickFindActivity : MainAppCompatActivity() {

    /**
     * Set when a class is clicked or its more-actions menu is opened; reloadLastSelectedClass
     * reads it to know which workout to fetch again.
     */
    var selectedWorkoutClass: WorkoutClass? = null

    /**
     * Read by onCreateOptionsMenu: true while filter pages are shown, false once a result list has
     * arrived.
     */
    private var shouldShowReset = true
    /**
     * Row index awaiting a reload, or -1 for none; only the adapter's favSelected callback sets it
     * to a real position.
     */
    private var lastFavPosition = -1
    private lateinit var viewModel: QuickFindViewModel
    private lateinit var resultAdapter: ResultWorkoutsAdapter
    private lateinit var pageAdapter: QuickFindPageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quickfind)

        val vmFactory = QuickFindVMFactory(
            apiService,
            userRepository,
            analyticsProvider,
            classRepository,
            appConfig,
            appSettings
        )
        viewModel = ViewModelProvider(this, vmFactory).get(QuickFindViewModel::class.java)
        pageAdapter = QuickFindPageAdapter(viewModel)
        // Created here so the lateinit field holds an adapter before any results arrive; every
        // non-empty result list replaces it.
        resultAdapter =
            ResultWorkoutsAdapter(offlineRepository, userRepository, appConfig, this) {
                lastFavPosition = it
            }
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        recycler_view.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recycler_view.adapter = pageAdapter
        viewModel.loadQuickFindFilters()
            .subscribe({ filters ->
                shouldShowReset = true
                invalidateOptionsMenu()
                title_toolbar.text = this.getString(R.string.find_workout)
                layout_empty_result.visibility = View.GONE
                recycler_view.visibility = View.VISIBLE
                floating_bar.visibility = View.VISIBLE
                // Set again because a previous result list may have left resultAdapter attached.
                recycler_view.adapter = pageAdapter
                pageAdapter.setItems(filters.data)
                pageAdapter.notifyDataSetChanged()
            }, {
                Timber.e("Non-fatal error happened in QuickFilterMVVMActivity.loadQuickFind()")
                Timber.e(it)
            })
            .autoDispose(disposables)

        viewModel.observeQuickFindResults()
            .subscribe({ results ->
                shouldShowReset = false
                invalidateOptionsMenu()
                title_toolbar.text = this.getString(R.string.matched_workouts)

                if (results.isEmpty()) {
                    layout_empty_result.visibility = View.VISIBLE
                    recycler_view.visibility = View.GONE
                } else {
                    layout_empty_result.visibility = View.GONE
                    recycler_view.visibility = View.VISIBLE
                    // A new adapter per result set drops the old position-keyed updates, and the
                    // pending position is cleared because it indexed the old list.
                    lastFavPosition = -1
                    resultAdapter =
                        ResultWorkoutsAdapter(offlineRepository, userRepository, appConfig, this) {
                            lastFavPosition = it
                        }
                    recycler_view.adapter = resultAdapter
                    resultAdapter.setItems(results)
                    resultAdapter.notifyDataSetChanged()
                }
                // Hidden for both the empty and the non-empty result case.
                floating_bar.visibility = View.GONE

            }, {
                Timber.e("Non-fatal error happened in QuickFilterMVVMActivity.observeQuickFindResults()")
                Timber.e(it)
            }).autoDispose(disposables)

        viewModel.observeProgressBarState()
            .subscribe({ isShowProgressBar ->
                progress_layout.visibility = if (isShowProgressBar) View.VISIBLE else View.GONE
            }, {
                Timber.e("Non-fatal error happened in QuickFilterMVVMActivity.observeProgressBarState()")
                Timber.e(it)
            }).autoDispose(disposables)

        apply_button.setOnClickListener {
            viewModel.onSubmit(resources)
        }

        button_edit.setOnClickListener {
            viewModel.onEdit()
        }
        // Both this LiveData and the progress stream above write progress_layout, so the latest
        // emission from either decides the visibility.
        viewModel.loading.observe(this) {
            progress_layout.visibility = getVisibility(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the adapter so the RecyclerView stops holding it after the activity is
        // destroyed.
        recycler_view.adapter = null
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Filters show the reset menu and results the edit menu; items from both are handled in
        // onOptionsItemSelected.
        val resId = if (shouldShowReset) {
            R.menu.menu_quickfind_reset
        } else {
            R.menu.menu_quickfind_edit
        }

        menuInflater.inflate(resId, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.menu_class_filter_reset -> {
                viewModel.onReset()
                true
            }
            R.id.menu_class_filter_edit -> {
                viewModel.onEdit()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Clearing lastFavPosition here stops onResume from reloading a row when the user returns from
     * simply opening a class.
     */
    override fun onClassClicked(cls: WorkoutClass) {
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(cls.id))
        selectedWorkoutClass = cls
        lastFavPosition = -1
        super.onClassClicked(cls)
    }

    /**
     * Records the same parent info as a click but leaves the selection and pending position
     * unchanged.
     */
    override fun onStartClicked(cls: WorkoutClass) {
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(cls.id))
        super.onStartClicked(cls)
    }

    /**
     * Keeps lastFavPosition so that a favourite toggled from these actions can be reloaded for
     * this class.
     */
    override fun onMoreActions(cls: WorkoutClass) {
        selectedWorkoutClass = cls
        super.onMoreActions(cls)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reloads before delegating so the patched row is requested as soon as the toggle screen
        // returns.
        if (requestCode == ParentActivity.FAV_TOGGLE) {
            reloadLastSelectedClass()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun reloadLastSelectedClass() {
        // Nothing to patch unless a favourite callback has recorded a row.
        if (lastFavPosition == -1) {
            return
        }

        selectedWorkoutClass?.let {
            // The reloaded class goes to the current resultAdapter at the recorded position, e.g.
            // updateItem(3, updatedClass) rebinds row 3 only.
            viewModel.reloadWorkout(it.id) { updatedClass ->
                resultAdapter.updateItem(lastFavPosition, updatedClass)
            }
        }
    }

    override fun onResume() {
        // Also runs on every return to the screen, not only after a FAV_TOGGLE result.
        reloadLastSelectedClass()
        super.onResume()
    }

    /**
     * Extends WorkoutsAdapter so single rows can be replaced after a reload without rebuilding the
     * list.
     */
    class ResultWorkoutsAdapter(
        offlineRepository: OfflineRepository,
        userRepository: UserRepository,
        appConfig: AppConfig,
        clickListener: OnWorkoutClickListener,
        private val favSelected: (Int) -> Unit
    ) :
        WorkoutsAdapter(offlineRepository, userRepository, appConfig, clickListener) {

        /**
         * Keyed by adapter position; entries are never cleared, since the activity creates a new
         * adapter for each result set.
         */
        private val updatedItems = mutableMapOf<Int, WorkoutClass>()
        var clickListener = clickListener

        fun updateItem(position: Int, item: WorkoutClass) {
            // Stored first so that the rebind triggered by notifyItemChanged reads the new item
            // through getItem.
            updatedItems[position] = item
            notifyItemChanged(position)
        }

        override fun onBindViewHolder(holder: WorkoutCardViewHolder, position: Int) {
            // Stamps the holder's binding position onto the item; the !! throws if neither
            // updatedItems nor workouts has an entry for this position.
            val location = getItem(position).also { it?.position = holder.bindingAdapterPosition }
            // ActionWorkoutClickListener receives the row position and favSelected, the callback
            // that sets lastFavPosition in the activity.
            holder.bind(
                cls = location!!,
                listener = ActionWorkoutClickListener(
                    clickListener = clickListener,
                     position, favSelected
                ),
                position = position
            )
        }

        override fun onViewRecycled(holder: WorkoutCardViewHolder) {
            super.onViewRecycled(holder)
            // Lets the holder release its own state after the base class has handled recycling.
            holder.cleanUp()
        }

        // A reloaded copy of an item takes precedence over the original list entry
        fun getItem(position: Int): WorkoutClass? {
            // getOrNull yields null for a position past the end of workouts instead of throwing.
            return updatedItems[position] ?: workouts.getOrNull(position)
        }
    }
}
