/*
 * Builds the list shown for one quick-find group from three subjects: the current group, a
 * selection tick and an expanded flag. A change in any of them recombines all three into option
 * copies marked as selected or not by QuickFindViewModel. When collapsed, the list is trimmed to
 * showMoreLimit plus a see-all entry, and it is then diffed against the previous list. Clicks
 * toggle selection in QuickFindViewModel and tick the selection subject to force a rebuild.
 */
package com.weltevia.android.features.quickfind

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil
import com.weltevia.android.core.data.model.QuickFindGroup
import com.weltevia.android.core.data.model.QuickFindItem
import com.weltevia.android.core.data.model.QuickFindSeeAll
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.Function3
import io.reactivex.subjects.BehaviorSubject

class QuickFindGroupViewModel(
    private val quickFindViewModel: QuickFindViewModel,
    group: QuickFindGroup? = null
): ViewModel() {

    private val groupSource = if (group == null) BehaviorSubject.create<QuickFindGroup>() else BehaviorSubject.createDefault(group)

    /**
     * Its value is ignored; each emission only makes combineLatest rebuild with fresh selection
     * state.
     */
    private val selectionNotifier = BehaviorSubject.createDefault(true)
    private val expandNotifier = BehaviorSubject.createDefault(false)

    fun setGroup(group: QuickFindGroup) {
        // A different key means a new group, so it starts collapsed; rebinding the same key keeps
        // it expanded.
        if (groupSource.value?.key != group.key) {
            expandNotifier.onNext(false)
        }
        groupSource.onNext(group)
    }

    fun observeDisplayItems(): Flowable<Pair<List<Any>, DiffUtil.DiffResult?>> {

        return Flowable.combineLatest(groupSource.toFlowable(BackpressureStrategy.LATEST),
            selectionNotifier.toFlowable(BackpressureStrategy.LATEST),
            expandNotifier.toFlowable(BackpressureStrategy.LATEST),
            Function3<QuickFindGroup, Boolean, Boolean, List<Any>> { group, selectionChanged, expanded ->

                val items = group.items.map { item ->
                    item.copy().apply {
                        // Set on a copy, so the group's own items are left unchanged across
                        // rebuilds.
                        this.isSelected = quickFindViewModel.isSelected(group.key, item.key)
                    }
                }

                if (expanded) {
                    items
                } else {
                    val mutableListOf = items.take(group.showMoreLimit ?: items.size).toMutableList<Any>()
                    val showMoreLimit = group.showMoreLimit
                    if (showMoreLimit != null) {



                        // Example: with ten items and a limit of 6, six are kept and a see-all
                        // entry follows; a limit of 10 or more adds no entry.
                        if (showMoreLimit < items.size) {
                            mutableListOf.add(QuickFindSeeAll(group.showMoreText ?: "Show All"))
                        }

                    }
                    mutableListOf
                }
            }
        ).compose(AdapterDiffTransformer(null))

    }

    fun onItemClicked(item: QuickFindItem) {

        val group = groupSource.value

        if (group != null) {
            if (quickFindViewModel.isSelected(group.key, item.key)) {
                quickFindViewModel.onUnselected(group.key, item.key)
            } else {
                quickFindViewModel.onSelected(group.key, item.key)
            }

            selectionNotifier.onNext(true)
        }
    }

    fun onSeeAllClicked() {
        // Stays expanded until setGroup binds a group with a different key.
        expandNotifier.onNext(true)
    }


}
