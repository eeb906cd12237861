/*
 * Compares two mixed lists of history rows for RecyclerView's DiffUtil. Items whose runtime
 * classes differ never match. A DateBar counts as the same item when its dateTime matches, and as
 * unchanged when its isHighlighted flag matches. Other rows rely on equals for both checks.
 */
package com.weltevia.android.core.data.model

import androidx.recyclerview.widget.DiffUtil

class WorkoutHistoryItemsDiffer(
        private val oldList: List<Any>,
        private val newList: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // The class check runs first, so the casts below cannot fail.
        return if (oldItem::class.java == newItem::class.java) {
            when (oldItem) {
                is DateBar -> oldItem.dateTime == (newItem as DateBar).dateTime
                is WorkoutCard -> oldItem == newItem as WorkoutCard
                else -> oldItem == newItem
            }
        } else false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return if (oldItem::class.java == newItem::class.java) {
            // Only isHighlighted is compared, because DiffUtil calls this only for pairs already
            // matched by dateTime.
            when (oldItem) {
                is DateBar -> oldItem.isHighlighted == (newItem as DateBar).isHighlighted
                is WorkoutCard -> oldItem == newItem as WorkoutCard
                else -> oldItem == newItem
            }
        } else false
    }

}
