/*
 * Groups StatsItem rows into one composite adapter row.
 */
package com.weltevia.android.features.workoutDetailv2

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel

data class Stats(val listItems: List<StatsItem>) : CompositeViewModel {
    /**
     * Each call returns a new mutable copy of listItems.
     */
    override fun getItems() = listItems.toMutableList()
}
