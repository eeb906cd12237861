/*
 * Compares two snapshots of home items for DiffUtil, so that the adapter only redraws the rows
 * that changed. Row identity depends on the runtime class plus a key chosen per type, and content
 * equality uses equals, except for feeds, which compare only their nested items.
 */
package com.weltevia.android.core_ui.common.discover

import androidx.recyclerview.widget.DiffUtil
import com.weltevia.android.core.data.model.HomeFeed
import com.weltevia.android.core.data.model.HomeItem
import com.weltevia.android.core.data.model.HomeSpotlight
import com.weltevia.android.core.data.model.HomeTitle
import com.weltevia.android.core.data.model.HomeView

internal class DiscoverDiffCallback(
        private val oldList: List<HomeItem>,
        private val newList: List<HomeItem>)
    : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return when {
            // The class check comes first, so the casts in the branches below cannot fail.
            oldItem.javaClass != newItem.javaClass -> false
            oldItem is HomeTitle -> (oldItem.title == (newItem as HomeTitle).title)
            oldItem is HomeView -> (oldItem.background?.image == (newItem as HomeView).background?.image)
            oldItem is HomeFeed -> {
                val newFeed = newItem as HomeFeed
                (oldItem.title == newFeed.title && oldItem.items?.size == newFeed.items?.size && oldItem.type == newFeed.type)
            }
            oldItem is HomeSpotlight -> (oldItem.slides?.size == (newItem as HomeSpotlight).slides?.size)
            else -> oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return if (oldItem.javaClass != newItem.javaClass) {
            false
        } else {
            if (oldItem is HomeFeed) {
                (oldItem.items == (newItem as HomeFeed).items)
            } else {
                oldItem == newItem
            }
        }
    }
}
