/*
 * Wraps music items as one composite adapter row.
 */
package com.weltevia.android.features.workoutDetailv2

import com.weltevia.android.core.data.model.MusicItem
import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel

data class Musics(val listItems: List<MusicItem>) : CompositeViewModel {
    /**
     * Hands out a new mutable copy each call; listItems stays unchanged.
     */
    override fun getItems() = listItems.toMutableList()
}
