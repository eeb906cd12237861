/*
 * onViewCreated sets up the adapter and list, subscribes to the view model's item clicks, and
 * starts load. Each load emission fills the adapter and refreshes openWorkouts. Taps arrive
 * through onItemClicked and onClassClicked, which check the walled garden state in userRepository
 * before anything opens. Subscriptions are cleared with the view, while the view model lasts until
 * onDestroy.
 */
package com.weltevia.android.features.browse

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.FeaturedArticle
import com.weltevia.android.core.data.model.HomeFeed
import com.weltevia.android.core.data.model.HomeNotificationBar
import com.weltevia.android.core.data.model.HomeTitle
import com.weltevia.android.core.data.model.HomeView
import com.weltevia.android.core.data.model.WalledGardenHeader
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.util.autoDispose
import com.weltevia.android.core.util.visibility
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.base.ParentFragment
import com.weltevia.android.core_ui.common.discover.DiscoverAdapter
import com.weltevia.android.core_ui.common.discover.DiscoverViewModel
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.HomeActivityActions
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.module.BrowseFragmentActions
import com.weltevia.android.module.BrowserModuleNavigator.DataSource
import timber.log.Timber

/**
 * The browse feed of one DataSource: DiscoverViewModel loads it and DiscoverAdapter shows it.
 * Workout cards open their detail through the host; other items run their CTA through the host's
 * CtaActionHandler. While the user is in the walled garden, locked items, and workout cards other
 * than the wall's open workouts, open the wall dialog.
 */
class BrowseFragment : ParentFragment(), BrowseFragmentActions, OnItemClickListener<Any> {

    /**
     * A missing or unreadable argument falls back to HOME.
     */
    private val dataSource by lazy { arguments?.getSerializable(DATA_SOURCE) as? DataSource ?: DataSource.HOME }
    /**
     * Built on first use and kept across view recreations. It is cleaned only in onDestroy.
     */
    private val viewModel by lazy { DiscoverViewModel(apiService, analyticsProvider, experimentService, appConfig, dataSource) }
    private lateinit var adapter: DiscoverAdapter
    /**
     * Holds the ids of workouts in WALLED_GARDEN sections, with nulls for items that have no
     * workout. It stays empty until the first emission.
     */
    private var openWorkouts: List<String?> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_browse, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is lateinit and must be set here before load passes items to it.
        adapter = DiscoverAdapter(RecyclerView.RecycledViewPool(), analyticsProvider, offlineRepository, userRepository, appConfig, this)
        adapter.setListener(this)
        view.findViewById<RecyclerView>(R.id.browse_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@BrowseFragment.adapter
        }
        view.findViewById<View>(R.id.browse_search).apply {
            // Search shows only on the home feed, and only inside a host that can run it.
            visibility = (dataSource == DataSource.HOME && activity is HomeActivityActions).visibility
            setOnClickListener { (activity as? HomeActivityActions)?.goSearch() }
        }

        // Clicks that the view model turns into items come back here. Items without an action do
        // nothing.
        viewModel.observeItemClick().subscribe { it.action?.let(::goNext) }.autoDispose(disposables)
        viewModel.setOfflineMode(ParentActivity.isOffline)
        load()
    }

    private fun load() {
        viewModel.observeDisplayItemListChanges()
            .subscribe({ (items, _) ->
                openWorkouts = items.filterIsInstance<HomeFeed>().filter { it.type == HomeView.WALLED_GARDEN }
                    .flatMap { it.items.orEmpty() }.map { it.workout?.id }
                // The walled garden check is passed as a lambda, so the adapter reads the current
                // state each time it calls it.
                adapter.setItems(items, { userRepository.isInWalledGarden() })
            }, {
                Timber.e(it)
                // Retry calls load again, which adds a new subscription.
                showRetrySnackBar { load() }
            })
            .autoDispose(disposables)
    }

    override fun onItemClicked(item: Any) {
        when (item) {
            is HomeView ->
                if (userRepository.isInWalledGarden() && item.blockWallgarden) showWallGate()
                else viewModel.onItemClick(item)
            is HomeTitle -> item.nudge?.action?.let(::goNext)
            is HomeNotificationBar -> item.action?.let(::goNext)
            is FeaturedArticle ->
                if (item.isShare == true) share(item.shareUrl)
                else item.action?.let(::goNext)
            is WalledGardenHeader -> showWallGate()
        }
    }

    override fun onClassClicked(cls: WorkoutClass) {
        // Example: inside the walled garden, a workout whose id is in openWorkouts opens normally
        // and any other shows the wall. Outside it, every workout goes to the parent.
        if (userRepository.isInWalledGarden() && cls.id !in openWorkouts) showWallGate()
        else super.onClassClicked(cls)
    }

    private fun share(url: String?) {
        startActivity(Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url),
            getString(R.string.nutrition_featured_share)))
    }

    /**
     * The wall of the last loaded feed, shown by the home screen; a "high" wall can only be left
     * through its button.
     */
    private fun showWallGate() {
        // Nothing is shown until a feed has supplied both the modal and its type.
        val wallModal = viewModel.wallModal ?: return
        val wallModalType = viewModel.wallModalType ?: return
        (activity as? HomeActivityActions)?.showWalledGardenDialog(wallModal, wallModalType, this, wallModalType == "wallHigh")
    }

    override fun scrollOnTop() {
        view?.findViewById<RecyclerView>(R.id.browse_list)?.scrollToPosition(0)
    }

    override fun onResume() {
        super.onResume()
        viewModel.logEventsOnResume()
    }

    /**
     * The view's subscriptions end with it; a tab attached again subscribes anew.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The view model is released only when the fragment itself goes, after its last view.
        viewModel.clean()
        super.onDestroy()
    }

    companion object {
        private const val DATA_SOURCE = "dataSource"

        /**
         * The data source travels in the arguments, so it survives the system recreating the
         * fragment.
         */
        fun newInstance(dataSource: DataSource) = BrowseFragment().apply {
            arguments = Bundle().apply { putSerializable(DATA_SOURCE, dataSource) }
        }
    }
}
