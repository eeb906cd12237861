/*
 * A titled group of stages that the renderer adapter treats as a composite, with the stages as its
 * child items.
 */
package com.weltevia.android.core.data.model

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class ChallengeOverviewSection(val title: String, val stages: List<Stage>) : CompositeViewModel {
    override fun getItems(): List<ViewModel> {
        // Returns a fresh mutable copy, so changes to the result leave the section's own stages
        // list untouched.
        return stages.toMutableList()
    }
}
