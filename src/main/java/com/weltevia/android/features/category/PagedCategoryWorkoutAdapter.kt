/*
 * Shows paged workouts as cards and lets callers replace the item shown at one position through
 * updateItem without loading a new list. getItem consults those overrides first, and binding reads
 * through getItem. Committing a new paged list drops every override and rebinds the affected rows.
 */
package com.weltevia.android.features.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core_ui.common.WorkoutCardViewHolder
import com.weltevia.android.core_ui.utils.getWorkoutCardLayout
import com.weltevia.android.listener.ActionWorkoutClickListener
import com.weltevia.android.listener.OnWorkoutClickListener

class PagedCategoryWorkoutAdapter constructor(
    val offlineRepository: OfflineRepository,
    val userRepository: UserRepository,
    val appConfig: AppConfig,
    private val itemClickListener: OnWorkoutClickListener,
    private val favSelected: (position: Int) -> Unit
) : PagedListAdapter<WorkoutClass, WorkoutCardViewHolder>(
    ReactionDiffCallback
) {

    /**
     * Overrides keyed by adapter position take precedence over the paged list. An entry stays
     * until updateItem replaces it at that position or a new paged list is committed.
     */
    private val updatedItems = mutableMapOf<Int, WorkoutClass>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkoutCardViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(getWorkoutCardLayout(), parent, false)
        return WorkoutCardViewHolder(containerView = itemView, offlineRepository = offlineRepository, userRepository = userRepository, appConfig = appConfig)
    }

    override fun onBindViewHolder(holder: WorkoutCardViewHolder, position: Int) {
        // Every bound position needs an item; a null from getItem, such as an unloaded
        // placeholder, throws.
        getItem(position)?.let { item ->
            item.position = holder.bindingAdapterPosition
            // The click listener receives the bind-time position together with the favSelected
            // callback.
            holder.bind(item, ActionWorkoutClickListener(itemClickListener, position, favSelected), position)
        } ?: throw NullPointerException()
    }

    override fun onCurrentListChanged(previousList: PagedList<WorkoutClass>?, currentList: PagedList<WorkoutClass>?) {
        super.onCurrentListChanged(previousList, currentList)
        // Positions are collected before clearing so they can be rebound to the new list's items.
        // With overrides at 3 and 40 and 20 rows now, only row 3 is notified.
        val stalePositions = updatedItems.keys.filter { it < itemCount }
        updatedItems.clear()
        stalePositions.forEach { notifyItemChanged(it) }
    }

    override fun onViewRecycled(holder: WorkoutCardViewHolder) {
        super.onViewRecycled(holder)
        holder.cleanUp()
    }

    fun updateItem(position: Int, item: WorkoutClass) {
        updatedItems[position] = item
        notifyItemChanged(position)
    }

    override fun getItem(position: Int): WorkoutClass? {
        // An override returns without calling super.getItem, so that position does not prompt the
        // paged list to load nearby pages.
        return if (updatedItems[position] == null) {
            super.getItem(position)
        } else {
            updatedItems[position]
        }
    }

    companion object {

        val ReactionDiffCallback: DiffUtil.ItemCallback<WorkoutClass> = object : DiffUtil.ItemCallback<WorkoutClass>() {

            override fun areItemsTheSame(oldItem: WorkoutClass, newItem: WorkoutClass): Boolean {
                // Rows are matched by id, and the full equals check then decides whether a matched
                // row is rebound.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: WorkoutClass, newItem: WorkoutClass): Boolean {
                return oldItem == newItem
            }
        }
    }
}
