/*
 * Picks a view type from each item's runtime class and binds it with the matching holder.
 * WorkoutClass and ChallengeCard items have their own holders. Everything else, null included,
 * gets the standard holder, but only HomeView items are bound to it. Tap results reach the host
 * through workoutListener or handleCta.
 */
package com.weltevia.android.features.search.v2.results

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.model.ActionType
import com.weltevia.android.core.data.model.ChallengeCard
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core.data.model.HomeView
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core_ui.common.ChallengesCardHolder
import com.weltevia.android.core_ui.common.WorkoutCardViewHolder
import com.weltevia.android.core_ui.common.discover.StandardViewHolder
import com.weltevia.android.core_ui.utils.getWorkoutCardLayout
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.listener.OnWorkoutClickListener

/**
 * Rows of one content list: workout cards report to workoutListener; challenge cards and
 * programs, collections or magazine posts hand their action and the tapped item to handleCta.
 */
class RecentSearchesAdapter(
    private val items: List<Any?>,
    private val offlineRepository: OfflineRepository,
    private val userRepository: UserRepository,
    private val appConfig: AppConfig,
    private val handleCta: (CtaAction, Any?) -> Unit,
    private val workoutListener: OnWorkoutClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_WORKOUT = 0
        private const val TYPE_CHALLENGE = 1
        /**
         * Also used for null and for any class other than the two above.
         */
        private const val TYPE_HOME_VIEW = 2
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is WorkoutClass -> TYPE_WORKOUT
        is ChallengeCard -> TYPE_CHALLENGE
        else -> TYPE_HOME_VIEW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With attachToRoot false, the parent only supplies layout params and RecyclerView adds
        // the view itself.
        val inflate = { layoutId: Int -> LayoutInflater.from(parent.context).inflate(layoutId, parent, false) }
        return when (viewType) {
            // The layout comes from getWorkoutCardLayout, and the holder receives the repositories
            // and the config.
            TYPE_WORKOUT -> WorkoutCardViewHolder(inflate(getWorkoutCardLayout()), offlineRepository, userRepository, appConfig)
            TYPE_CHALLENGE -> ChallengesCardHolder(inflate(R.layout.item_home_challenges_card))
            else -> StandardViewHolder(inflate(R.layout.home_view_standard), { false })
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder casts hold because getItemViewType maps the same classes to these holders.
        when (val item = items[position]) {
            is WorkoutClass -> (holder as WorkoutCardViewHolder).bind(item, workoutListener, position)
            is ChallengeCard -> (holder as ChallengesCardHolder).bind(item, items.size > 1, object : OnItemClickListener<ChallengeCard> {
                override fun onItemClicked(item: ChallengeCard) {
                    item.action?.let {
                        // The challenge action's type string becomes an ActionType, passed with
                        // its challenge and bucket ids. A card without an action does nothing.
                        handleCta(CtaAction(ActionType.getType(it.type), challengeId = it.challengeId, bucketId = it.bucketId), item)
                    }
                }
            }, true)
            is HomeView -> (holder as StandardViewHolder).bind(item, object : OnItemClickListener<Any> {
                // The listener is typed Any, so the item is cast back; only a HomeView that has an
                // action reaches handleCta.
                override fun onItemClicked(item: Any) {
                    (item as HomeView).action?.let { handleCta(it, item) }
                }
            })
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Workout holders get cleanUp before they are reused, after super runs.
        if (holder is WorkoutCardViewHolder) holder.cleanUp()
    }
}
