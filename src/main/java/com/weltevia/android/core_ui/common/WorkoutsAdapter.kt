/*
 * Feeds a list of WorkoutClass items into WorkoutCardViewHolder rows. The card layout is chosen by
 * isWGpager, and the offline flag is passed to every holder. setItems replaces the whole list at
 * once, and each holder is cleaned up when it is recycled.
 */
package com.weltevia.android.core_ui.common

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core_ui.utils.getWorkoutCardLayout
import com.weltevia.android.listener.OnWorkoutClickListener

open class WorkoutsAdapter(val offlineRepository: OfflineRepository,
                           val userRepository: UserRepository,
                           val appConfig: AppConfig,
                           private val clickListener: OnWorkoutClickListener,
                           private val isWGpager: Boolean = false,
                           private val isOfflineList: Boolean = false) : RecyclerView.Adapter<WorkoutCardViewHolder>() {

    /**
     * Protected so subclasses can read the list, which this class changes only through setItems.
     */
    protected val workouts = mutableListOf<WorkoutClass>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkoutCardViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(
                        getWorkoutCardLayout(isWgPager = isWGpager), parent, false)
        return WorkoutCardViewHolder(v, offlineRepository, userRepository, appConfig, isOfflineList = isOfflineList)
    }

    override fun getItemCount() = workouts.size

    /**
     * A null list empties the adapter. The items are copied, so later changes to the caller's list
     * do not show until setItems is called again.
     */
    fun setItems(items: List<WorkoutClass>?) {
        workouts.clear()
        if (items != null) {
            workouts.addAll(items)
        }
        // Every row is rebound, because no diff is computed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: WorkoutCardViewHolder, position: Int) {
        // getOrNull skips binding for positions past the end of the list instead of throwing.
        workouts.getOrNull(position)?.let { holder.bind(it, clickListener, position) }
    }

    override fun onViewRecycled(holder: WorkoutCardViewHolder) {
        super.onViewRecycled(holder)
        // cleanUp runs on every recycled holder before it is bound to another workout.
        holder.cleanUp()
    }
}
