/*
 * Shows one quick-find group as a title over a three-column grid of its options. Each holder owns
 * a QuickFindGroupViewModel and a QuickFindOptionsAdapter whose clicks go back to that view model.
 * bind pushes the group in and subscribes to the view model's list-and-diff stream, and cleanUp
 * ends that subscription.
 */
package com.weltevia.android.features.quickfind

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.QuickFindGroup
import com.weltevia.android.core.data.model.QuickFindItem
import com.weltevia.android.core_ui.utils.autoDispose
import com.weltevia.android.legacy_core.R
import io.reactivex.functions.Consumer
import timber.log.Timber

private const val COLUMNS = 3

class QuickFindGroupHolder(itemView: View,
                            sharedRecyclerPool: RecyclerView.RecycledViewPool,
                           quickFindViewModel: QuickFindViewModel
) : RecyclerView.ViewHolder(itemView) {

    private val title: AppCompatTextView = itemView.findViewById(R.id.page_title)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
    private val viewModel = QuickFindGroupViewModel(quickFindViewModel)
    private val adapter = QuickFindOptionsAdapter(object: OnItemClickListener {
        override fun onItemClicked(item: QuickFindItem) {
            viewModel.onItemClicked(item)
        }

        override fun onSeeAllClicked() {
            viewModel.onSeeAllClicked()
        }
    })

    /**
     * Nullable so cleanUp can drop it; bind replaces it with a fresh container before subscribing.
     */
    private var disposables: io.reactivex.disposables.CompositeDisposable? = io.reactivex.disposables.CompositeDisposable()

    init {

        recyclerView.run {

            val layoutManager = GridLayoutManager(itemView.context, COLUMNS)

            layoutManager.isItemPrefetchEnabled = true
            // Seven options are prefetched when the nested grid is about to scroll into view.
            layoutManager.initialPrefetchItemCount = 7

            this.layoutManager = layoutManager
            this.isNestedScrollingEnabled = false

            // Pool of views shared among all Holders
            this.setRecycledViewPool(sharedRecyclerPool)
            // With no item animator, diff updates apply without change animations.
            this.itemAnimator = null

            this.adapter = this@QuickFindGroupHolder.adapter
        }

    }

    fun bind(group: QuickFindGroup) {
        title.text = group.title
        // Disposing the earlier subscription first keeps a recycled holder from receiving updates
        // for the group it showed before.
        disposables?.dispose()
        disposables = io.reactivex.disposables.CompositeDisposable()

        viewModel.run {
            setGroup(group)
            observeDisplayItems().subscribe(
                Consumer { pair ->
                    adapter.setItems(pair.first)
                    // The new list goes in before the diff is dispatched, so the adapter's counts
                    // already match when DiffUtil sends its insert, remove and change calls.
                    pair.second?.dispatchUpdatesTo(adapter)
                },
                Consumer { e ->
                    Timber.e("Non-fatal error happened in QuickFindGroupHolder.bind()")
                    Timber.e(e)
                }).autoDispose(disposables!!)


        }
    }

    /**
     * After this the holder has no subscription until bind runs again and creates a new container.
     */
    fun cleanUp() {
        disposables?.dispose()
        disposables = null
    }

}
