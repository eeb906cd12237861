/*
 * DiffUtil callback for the quick-find option lists, whose entries are QuickFindItem or
 * QuickFindSeeAll objects.
 */
package com.weltevia.android.features.quickfind

import androidx.recyclerview.widget.DiffUtil
import com.weltevia.android.core.data.model.QuickFindItem
import com.weltevia.android.core.data.model.QuickFindSeeAll

class QuickFindItemDiffCallback(private val oldList: List<Any>, private val newList: List<Any>) :
    DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]

        return if (old.javaClass == new.javaClass) {
            if (old is QuickFindItem) {
                val newItem = new as QuickFindItem
                val oldItem = old
                // Identity is title plus key, so a renamed option counts as removed and re-added
                // rather than changed.
                oldItem.title == newItem.title && oldItem.key == newItem.key
            } else if (old is QuickFindSeeAll) {
                // A list holds at most one see-all entry, so any two are treated as the same row.
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]

        return if (old.javaClass == new.javaClass) {
            // Uses equals, so any difference it detects makes DiffUtil rebind that row.
            old == new
        } else {
            false
        }
    }

}
