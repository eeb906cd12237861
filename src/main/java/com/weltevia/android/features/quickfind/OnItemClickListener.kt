package com.weltevia.android.features.quickfind

import com.weltevia.android.core.data.model.QuickFindItem

/**
 * Taps on the options of one quick-find group: an option toggles, See All expands the group.
 */
interface OnItemClickListener {
    fun onItemClicked(item: QuickFindItem)
    fun onSeeAllClicked()
}
