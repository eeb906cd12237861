/*
 * Fills the activity's list picker once saved lists load: it keeps only editable lists, flags
 * selected and current ones, sorts them, passes them to the adapter, hides the progress view and
 * posts the slide-up animation.
 */
package com.weltevia.android.features.library

import android.view.View
import android.widget.LinearLayout

import com.weltevia.android.core.data.model.SavedList
import com.weltevia.android.core.util.Strings
import com.weltevia.android.legacy_core.R
import com.airbnb.lottie.LottieAnimationView

import io.reactivex.functions.Consumer

import java.util.HashSet

internal class LoadListsConsumer(val activity: ActionModalLibraryActivity) : Consumer<Any> {

    /**
     * The cast to List is not checked element by element; a value that is not a List throws
     * ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(o: Any) = accept(o as List<SavedList>)

    fun accept(savedLists: List<SavedList>) {
        activity.items = savedLists.filter { it.isContentEditable }.toMutableList()
        activity.findViewById<LottieAnimationView>(R.id.progress).visibility = View.GONE
        val checkedListsIds = HashSet<String>()
        // selectedList must be non-null; copying its ids into a HashSet makes each membership
        // check below constant time.
        for (id in activity.selectedList!!) {
            checkedListsIds.add(id)
        }
        activity.items.forEach { l ->
            if (checkedListsIds.contains(l.id)) {
                l.selected = true
            }
            // A list counts as current if it matches currentList's id or a non-empty
            // currentListId; the flags are only ever set here, never cleared.
            if (activity.currentList != null && l.id == activity.currentList!!.id) {
                l.isCurrent = true
            }
            if (Strings.notEmpty(activity.currentListId) && l.id == activity.currentListId) {
                l.isCurrent = true
            }
        }
        activity.sortLists(activity.items)
        activity.adapter.setItems(activity.items)
        activity.findViewById<LottieAnimationView>(R.id.progress).visibility = View.GONE
        activity.findViewById<LinearLayout>(R.id.list).post(LoadListsAnimationRunnable(this))
    }

}
