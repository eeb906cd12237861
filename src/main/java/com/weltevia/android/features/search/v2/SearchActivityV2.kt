/*
 * Runs the search screen: recent searches show while the user edits the field, and sectioned
 * results replace them once SearchV2ViewModel publishes them. A search starts from the keyboard's
 * search action, a tapped recent entry or the KEYWORDS intent extra, and view-model LiveData drive
 * the loading, recent, result and empty panels. The show* helpers each make one panel visible and
 * hide the rest. Tapping a result stores the query on SearchResultsActivityV2, records analytics
 * and then calls goNext.
 */
package com.weltevia.android.features.search.v2

import android.content.Intent
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.weltevia.android.core.data.model.ActionType
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core.data.model.SearchResult
import com.weltevia.android.core.data.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core.util.onEditorActionReceived
import com.weltevia.android.core_ui.base.MainAppCompatActivity
import com.weltevia.android.core_ui.utils.createTextWatcher
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.features.quickfind.QuickFindActivity
import com.weltevia.android.features.search.RecentSearchesAdapter
import com.weltevia.android.features.search.v2.results.SearchResultsActivityV2
import com.weltevia.android.legacy_core.R
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.segment.analytics.Properties
import kotlinx.android.synthetic.main.activity_search_v2.*
import org.koin.android.viewmodel.ext.android.viewModel

class SearchActivityV2: MainAppCompatActivity() {

    companion object {
        /**
         * Intent extra key; a non-blank value fills the field and starts a search during onCreate.
         */
        const val KEYWORDS = "KEYWORDS"
    }

    private lateinit var recentAdapter: RecentSearchesAdapter
    private val resultAdapter = RendererRecyclerViewAdapter()

    private val viewModel: SearchV2ViewModel by viewModel()

    /**
     * Set to true by any edit and by the keyboard search action.
     */
    private var isFromField = false
    /**
     * True for searches started from the keyboard action or the intent extra, and false for the
     * search run at the end of onCreate.
     */
    private var goTop: Boolean = false

    /**
     * Any edit switches back to the recent-searches panel and empties the result adapter, so old
     * results never show under changed text.
     */
    private val textChangeListener: TextWatcher = createTextWatcher { _, _, _, _ ->
        isFromField = true
        showRecentSearches()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_v2)

        // White-label builds hide both quick-find entry points; other builds hide the end spacer
        // instead.
        if(appConfig.isWhitelabel) {
            quickfilter_button.visibility = View.GONE
            button_quick_find.visibility = View.GONE
        } else {
            end_space.visibility = View.GONE
        }
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // A tapped recent entry fills the field with the cursor at the end, then searches with the
        // second argument set to true.
        recentAdapter = RecentSearchesAdapter {
            hideKeyboard()
            search_view.setText(it.keyword, TextView.BufferType.NORMAL)
            search_view.setSelection(it.keyword.length)
            viewModel.search(it.keyword, true)
        }
        // With DiffUtil on, later setItems calls update only the rows that changed.
        resultAdapter.enableDiffUtil()
        // Result taps are logged, and flagged as workouts when the action type is WORKOUT_DETAILS;
        // section-level taps below skip logging.
        val ctaResultActionHandler: (CtaAction, SearchResult) -> Unit = { action, item ->
            SearchResultsActivityV2.lastQuery = search_view.text.toString()
            addLogging(item, action.type == ActionType.WORKOUT_DETAILS)
            goNext(action)
        }
        val ctaActionHandler: (CtaAction) -> Unit = { action ->
            SearchResultsActivityV2.lastQuery = search_view.text.toString()
            goNext(action)
        }
        resultAdapter.registerRenderer(bindSearchResult(ctaResultActionHandler))
        resultAdapter.registerRenderer(bindSearchSection(ctaActionHandler))

        recyclerview_recent_search.layoutManager = LinearLayoutManager(this)
        recyclerview_recent_search.adapter = recentAdapter

        recyclerview_results.layoutManager = LinearLayoutManager(this)
        recyclerview_results.adapter = resultAdapter

        viewModel.loading.observe(this, Observer {
            progress.visibility = it.getVisibility()
        })

        // Only a true value acts: it shows a connection toast and the empty panel.
        viewModel.searchError.observe(this, Observer {
            if (it) {
                showToast(R.string.error_connecting_to_weltevia)
                showEmptyResult()
            }
        })

        viewModel.listSearches.observe(this, Observer {
            recentAdapter.setItems(it)
            recentAdapter.notifyDataSetChanged()
        })

        // Hiding the keyboard and the analytics event also run for an empty list.
        viewModel.searchResults.observe(this, Observer {
            if (it.isEmpty()) {
                showEmptyResult()
            } else {
                // Each section header is followed by its own results
                resultAdapter.setItems(it.map {
                    // Sections A (items a1, a2) and B (item b1) flatten to [A, a1, a2, B, b1]. The
                    // "result-count" below is it.size, which counts sections (2 here), not rows.
                    mutableListOf<ViewModel>().apply {
                        add(it)
                        addAll(it.items)
                    }.toList()
                }.flatten())
                showSearchResults()
            }
            hideKeyboard()
            analyticsProvider.track(
                "search",
                Properties()
                    .putValue("query", search_view.text.toString())
                    .putValue("result-count", it.size)
            )
        })

        search_view.onEditorActionReceived(EditorInfo.IME_ACTION_SEARCH) {
            isFromField = true
            val keywords = search_view.text.toString()
            // A blank or whitespace-only query does nothing; otherwise session filters are reset
            // before the loading panel shows.
            if (Strings.notEmpty(keywords.trim())) {
                sessionManager.resetFilters()
                showLoading()
                goTop = true
                viewModel.search(keywords)
            }
        }

        search_view.addTextChangedListener(textChangeListener)

        search_view.setOnClickListener {
            showKeyboard(search_view)
        }

        quickfilter_button.setOnClickListener {
            finish()
            startActivity(Intent(this, QuickFindActivity::class.java))
        }
        button_quick_find.setOnClickListener {
            finish()
            startActivity(Intent(this, QuickFindActivity::class.java))
        }
        button_cancel.setOnClickListener {
            onBackPressed()
        }

        // The screen opens on recent searches until a search returns.
        showRecentSearches()

        //Check the parameters received
        if (intent != null && intent.hasExtra("KEYWORDS")) {
            if (Strings.notEmpty(intent.getStringExtra(KEYWORDS))) {
                val keywords = intent.getStringExtra(KEYWORDS)!!.toString()
                search_view.setText(keywords)
                if (Strings.notEmpty(keywords.trim())) {
                    sessionManager.resetFilters()
                    showLoading()
                    goTop = true
                    viewModel.search(keywords)
                }
            }
        }

        showKeyboard(search_view)

        // This runs whenever the field is non-blank after setup, including text just placed from
        // the extra, and leaves goTop false.
        val keywords = search_view.text.toString()
        if (Strings.notEmpty(keywords.trim())) {
            goTop = false
            viewModel.search(keywords)
        }
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    /**
     * Detaching both adapters and the text watcher releases references held by the views.
     */
    override fun onDestroy() {
        super.onDestroy()
        recyclerview_recent_search.adapter = null
        recyclerview_results.adapter = null
        search_view.removeTextChangedListener(textChangeListener)
    }

    /**
     * Unlike showSearchResults and showLoading, this also empties the result adapter.
     */
    private fun showRecentSearches() {
        progress.visibility = View.GONE
        recyclerview_recent_search.visibility = View.VISIBLE
        resultAdapter.setItems(mutableListOf())
        recyclerview_results.visibility = View.GONE
        layout_empty_result.visibility = View.GONE
    }

    private fun showSearchResults() {
        progress.visibility = View.GONE
        recyclerview_recent_search.visibility = View.GONE
        recyclerview_results.visibility = View.VISIBLE
        layout_empty_result.visibility = View.GONE
    }

    /**
     * Clears the results so a later showSearchResults cannot reveal rows from an earlier query.
     */
    private fun showEmptyResult() {
        progress.visibility = View.GONE
        recyclerview_recent_search.visibility = View.GONE
        resultAdapter.setItems(mutableListOf())
        recyclerview_results.visibility = View.GONE
        layout_empty_result.visibility = View.VISIBLE
    }

    private fun showLoading(){
        progress.visibility = View.VISIBLE
        recyclerview_recent_search.visibility = View.GONE
        recyclerview_results.visibility = View.GONE
        layout_empty_result.visibility = View.GONE
    }

    /**
     * Workout taps use item.action's workoutId, or an empty id when the action or the id is null.
     * They also set the play source and workout info and store the parent info before the tap
     * event is tracked.
     */
    private fun addLogging(item: SearchResult, isWorkout: Boolean) {
        val keywords = search_view.text.toString()
        if (isWorkout) {
            val  id = item.action?.workoutId.orEmpty()
            analyticsProvider.playSource = "search"
            analyticsProvider.workoutInfo = WorkoutInfo(id, "search", keywords, "search")
            workoutInfoDatabase.insert(analyticsProvider.getParentInfo(id))
        }
        val properties = Properties()
        properties.putValue("query", keywords)
        properties.putValue("click-source", "top results")
        // loggingContext entries are written after the fixed keys, so a "query" or "click-source"
        // key there replaces the value set above.
        item.loggingContext?.forEach { (key, value) ->
            properties.putValue(key, value)
        }
        analyticsProvider.track("search-result-tap", properties)
    }
}
