/*
 * Shows the user's saved lists under a fixed Downloads row. The lists reload each time the screen
 * resumes and after any activity the screen started returns. loadData builds a fresh
 * SavedListWithOfflineHeaderAdapter with the current offline count, then calls loadSavedList.
 * loadSavedList subscribes to userRepository.getSavedLists() and passes each emitted list to
 * onLoadedSaveList, which fills the adapter. Clicks come back through onItemClicked as either a
 * SavedList or the offline sentinel, and each opens its matching activity. The subscription is
 * kept in disposables, and items mirrors what the adapter was last given.
 */
package com.weltevia.android.features.library

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.SavedList
import com.weltevia.android.core.data.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.core_ui.base.ParentFragment
import com.weltevia.android.features.library.adapters.SavedListWithOfflineHeaderAdapter
import com.weltevia.android.features.settings.EmptyActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnItemClickListener
import com.airbnb.lottie.LottieAnimationView
import timber.log.Timber

class SavedWithOfflineFragment : ParentFragment(), OnItemClickListener<Any> {

    /**
     * Rebuilt on every loadData call, so the Downloads count it was built with is refreshed only
     * then.
     */
    private var adapter: SavedListWithOfflineHeaderAdapter? = null

    /**
     * Used as the buffer passed to setItems; the adapter copies it into its own list, so later
     * changes here do not show until setItems is called again.
     */
    var items = mutableListOf<SavedList>()

    /**
     * Reloads each time the screen comes back, so lists and the download count changed elsewhere
     * appear. The screen is reported to analytics as "lists".
     */
    override fun onResume() {
        super.onResume()
        loadData()
        analyticsProvider.screen("lists")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_favorites, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
    }

    /**
     * Sets up the list with the downloads header and starts loading the saved lists.
     */
    private fun loadData() {
        // requireView throws if the fragment has no view, so loadData only works between
        // onViewCreated and the view's destruction.
        requireView().findViewById<RecyclerView>(R.id.favorite_classes_recycler).layoutManager = LinearLayoutManager(activity)

        adapter = SavedListWithOfflineHeaderAdapter(
            requireContext(),
            false,
            this,
            offlineRepository.getAllOfflineCls().size)
        requireView().findViewById<RecyclerView>(R.id.favorite_classes_recycler).adapter = adapter
        loadSavedList(true)
    }

    /**
     * load only decides whether the progress animation is shown first; a reload after an activity
     * result passes false, so the current rows stay up without a spinner. Nothing is subscribed
     * while the fragment is detached, and load errors are only logged.
     */
    private fun loadSavedList(load: Boolean) {
        if (load) {
            requireView().findViewById<LottieAnimationView>(R.id.progress).visibility = View.VISIBLE
        }
        if (activity != null && isAdded) {
            disposables.add(userRepository.getSavedLists().subscribe({ list ->
                this@SavedWithOfflineFragment.onLoadedSaveList(list)
            }, { e ->
                Timber.e(e, e.message)
            }))
        }
    }

    private fun onLoadedSaveList(savedLists: List<SavedList>) {
        // The emission can arrive after the fragment has left its activity, so the UI is touched
        // only while the fragment is attached and has a view holding the progress animation.
        if (activity != null
            && isAdded
            && requireView().findViewById<LottieAnimationView>(R.id.progress) != null
        ) {

            requireView().findViewById<LottieAnimationView>(R.id.progress).visibility = View.GONE

            // An empty result keeps the recycler shown, so the Downloads header stays reachable,
            // and clears the adapter's previous rows.
            if (savedLists.isEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.favorite_classes_recycler).visibility = View.VISIBLE
                items.clear()
                adapter?.setItems(items)

                return
            }

            requireView().findViewById<RecyclerView>(R.id.favorite_classes_recycler).visibility = View.VISIBLE

            if (adapter != null) {
                // Cleared and refilled in place rather than replaced, so the same list instance
                // keeps being the one handed to the adapter.
                items.clear()
                items.addAll(savedLists)
                adapter!!.setItems(items)
            } else {
                items = savedLists.toMutableList()
                adapter = SavedListWithOfflineHeaderAdapter(
                    requireActivity(),
                    false,
                    this,
                    offlineRepository.getAllOfflineCls().size)
                requireView().findViewById<RecyclerView>(R.id.favorite_classes_recycler).adapter = adapter
            }

            requireView().findViewById<LottieAnimationView>(R.id.progress).visibility = View.GONE
        }
    }

    /**
     * item is Any because the header row reports EmptyActivity.TYPE_SCREEN.OFFLINE while list rows
     * report their SavedList; any other value falls through the when and does nothing.
     */
    override fun onItemClicked(item: Any) {
        when (item) {
            is SavedList -> {
                // For premium lists, workoutInfo is set on analyticsProvider before the list
                // screen opens.
                if (item.type == SavedList.Type.PREMIUM) {
                    analyticsProvider.workoutInfo = WorkoutInfo("", "premiumList", item.id, item.name)
                }
                startActivityForResult(Intent(activity, SavedListActivity::class.java)
                    .putExtra("SAVED_LIST", item as Parcelable),
                    NEED_RELOAD)
            }
            EmptyActivity.TYPE_SCREEN.OFFLINE -> startActivity(Intent(activity, EmptyActivity::class.java)
                .putExtra("type", EmptyActivity.TYPE_SCREEN.OFFLINE))
        }
    }

    /**
     * Any result, whatever its request or result code, triggers a reload of the saved lists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        loadSavedList(false)
    }

    companion object {

        private var NEED_RELOAD = 102

        fun newInstance() = SavedWithOfflineFragment()
    }
}
