/*
 * Groups HeaderItem rows into one composite model, with getItems returning a new mutable copy of
 * listItems on each call.
 */
package com.weltevia.android.features.workoutDetailv2

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class Header(val listItems: List<HeaderItem>) : CompositeViewModel {
    override fun getItems(): MutableList<out ViewModel> = listItems.toMutableList()
}
