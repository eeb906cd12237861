/*
 * Section with an optional title whose items the renderer adapter reads as a composite.
 */
package com.weltevia.android.core.data.model

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class IconListSection constructor(
    val title: String?,
    val listItems: List<Item>
) : CompositeViewModel {
    /**
     * Returns a fresh mutable copy, leaving listItems itself unchanged.
     */
    override fun getItems(): List<ViewModel> = listItems.toMutableList()
}
