/*
 * Groups MoveItem rows into one composite model; getItems copies listItems into a new mutable list
 * on every call.
 */
package com.weltevia.android.features.workoutDetailv2

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class Moves(val listItems: List<MoveItem>) : CompositeViewModel {
    override fun getItems(): MutableList<out ViewModel> = listItems.toMutableList()
}
