/*
 * Generic tap callback; RecentSearchesAdapter uses it for challenge and home-view rows.
 */
package com.weltevia.android.listener

interface OnItemClickListener<T> {
    fun onItemClicked(item: T)
}
