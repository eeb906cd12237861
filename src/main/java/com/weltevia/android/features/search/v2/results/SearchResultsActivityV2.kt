/*
 * Shows the content behind one search result group. It reads a content type and an id string from
 * the launching Intent and asks SearchResultsV2ViewModel to load them. It then shows the first
 * non-null list of the response in a vertical RecyclerView. Three LiveData drive the screen:
 * loading toggles the progress view, an error or an empty list shows a toast and closes the
 * activity, and a response builds the adapter. Taps from the adapter and from the inherited class
 * callbacks go through addLogging before the inherited handling runs.
 */
package com.weltevia.android.features.search.v2.results

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.weltevia.android.core.data.model.ChallengeCard
import com.weltevia.android.core.data.model.HomeView
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.core_ui.base.MainAppCompatActivity
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.core_ui.views.recycler.SpacesItemDecoration
import com.weltevia.android.legacy_core.R
import com.segment.analytics.Properties
import kotlinx.android.synthetic.main.activity_search_v2_results.*
import org.koin.android.viewmodel.ext.android.viewModel
import timber.log.Timber

class SearchResultsActivityV2 : MainAppCompatActivity() {

    /**
     * These extra keys are shared by instance() and the lazy readers below. lastQuery is companion
     * state, so it is shared by every instance of this screen and outlives each one. It is only
     * read here.
     */
    companion object {
        const val TYPE = "contentType"
        const val IDS = "ids"
        var lastQuery: String? = null

        /**
         * Builds the launch Intent. Both values are needed, since onCreate reads them with no
         * fallback and passes them straight to the search.
         */
        fun instance(activity: Context, contentType: String, ids: String): Intent {
            return Intent(activity, SearchResultsActivityV2::class.java).apply {
                putExtra(TYPE, contentType)
                putExtra(IDS, ids)
            }
        }
    }

    /**
     * Read on first access, which happens in onCreate, then cached for the life of the activity.
     */
    private val type: String by lazy { intent.getStringExtra(TYPE) }
    private val ids: String by lazy { intent.getStringExtra(IDS) }

    private val viewModel: SearchResultsV2ViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_v2_results)
        setSupportActionBar(findViewById(R.id.toolbar))
        search_title.text = type.capitalize()
        supportActionBar?.setDisplayShowTitleEnabled(false)

        recyclerview_results.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerview_results.setHasFixedSize(true)

        viewModel.loading.observe(this, Observer {
            progress.visibility = it.getVisibility()
        })

        viewModel.searchError.observe(this, Observer {
            if (it) {
                showToast(R.string.error_connecting_to_weltevia)
                finish()
            }
        })

        // items below is picked with ?:, which only skips null. A response with workouts = [] and
        // challenges = [a, b] yields the empty workouts list and takes the finish branch.
        viewModel.searchResults.observe(this, Observer {
            Timber.d("Result workouts - ${it.workouts}")
            Timber.d("Result challenges - ${it.challenges}")
            Timber.d("Result collections - ${it.collections}")
            Timber.d("Result programs - ${it.programs}")
            // Shows the first list the response carries
            val items: List<Any?> = it.workouts ?: it.challenges ?: it.collections ?: it.programs ?: it.magazinePosts ?: emptyList()

            // The spacing decoration is added only when challenges are present; other content
            // types keep the plain list layout.
            if (it.challenges != null) {
                recyclerview_results.addItemDecoration(SpacesItemDecoration(
                        resources, R.dimen.challenges_list_card_spacing,
                        R.dimen.challenges_list_card_spacing,
                        R.dimen.challenges_list_card_spacing))
            }

            // An empty or absent list is handled like a failed search: toast, then close.
            if (!items.isNullOrEmpty()) {
                recyclerview_results.adapter = RecentSearchesAdapter(
                        items,
                        offlineRepository, userRepository, appConfig, { ctaAction, item ->
                    addLogging(item)
                    // Logs the tapped item first, then hands the CTA action to the inherited
                    // goNext.
                    goNext(ctaAction)
                }, this)
            } else {
                showToast(R.string.error_connecting_to_weltevia)
                finish()
            }
        })

        button_cancel.setOnClickListener { finish() }

        // Runs last, after every observer is attached. searchResults has no initial value, so
        // nothing is rendered until the request answers.
        viewModel.search(type, ids)
    }

    /**
     * Class taps from the inherited handlers are logged here before the default behaviour runs,
     * the same way adapter taps are.
     */
    override fun onClassClicked(cls: WorkoutClass) {
        addLogging(cls)
        super.onClassClicked(cls)
    }

    override fun onStartClicked(cls: WorkoutClass) {
        addLogging(cls)
        super.onStartClicked(cls)
    }

    /**
     * For a WorkoutClass, the play source and WorkoutInfo are set and the parent info is stored
     * whether or not a query exists. The "search-result-tap" event is sent only when lastQuery is
     * non-null.
     */
    fun addLogging(item: Any?) {
        if (item is WorkoutClass) {
            val classId = item.id
            analyticsProvider.playSource = "search"
            analyticsProvider.workoutInfo = WorkoutInfo(classId, "search", lastQuery, "search")

            workoutInfoDatabase.insert(analyticsProvider.getParentInfo(classId))
        }

        lastQuery?.let {
            val loggingContext = when (item) {
                is WorkoutClass -> item.loggingContext
                is ChallengeCard -> item.loggingContext
                is HomeView -> item.loggingContext
                else -> null
            }

            analyticsProvider.track("search-result-tap", Properties().apply {
                putValue("query", lastQuery)
                putValue("click-source", "results view all")

                // Context entries are put after the two fixed keys, so an entry named "query" or
                // "click-source" replaces them.
                loggingContext?.let {
                    loggingContext.entries.forEach {
                        putValue(it.key, it.value)
                    }
                }
            })
        }
    }
}
