/*
 * Shows a recommendations screen as one list: a header row at position 0, then one workout card
 * for each workout in the current UserRecommendations. getItemViewType picks the row kind by
 * position, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from
 * the stored data. updateData swaps that data and redraws every row. Workout cards are cleaned up
 * when they are recycled.
 */
package com.weltevia.android.features.recommendations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.model.UserRecommendations
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.common.WorkoutCardViewHolder
import com.weltevia.android.core_ui.utils.UiUtils
import com.weltevia.android.core_ui.utils.getWorkoutCardLayout
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnWorkoutClickListener

class RecommendationsAdapter(
    private val context: ParentActivity,
    val offlineRepository: OfflineRepository,
    val userRepository: UserRepository,
    val appConfig: AppConfig,
    private var userRecommendations: UserRecommendations?,
    private val itemClickListener: OnWorkoutClickListener
) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder.
     */
    private var TYPE_HEADER = 0
    private val TYPE_CLASS = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any view type other than TYPE_CLASS gets the header layout.
        if (viewType == TYPE_CLASS) {
            val view = inflater.inflate(getWorkoutCardLayout(), parent, false)
            return WorkoutCardViewHolder(view, offlineRepository, userRepository, appConfig)
        } else {
            val view = inflater.inflate(R.layout.recommandation_header, parent, false)
            return ViewHolderHeader(view)
        }
    }

    /**
     * For a workout row, position 3 binds workouts[2] and passes 3 on to the card.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is ViewHolderHeader) {
            // getItemCount returns 0 while userRecommendations is null, so this bind only runs
            // after data has been set.
            holder.bind(context, userRecommendations!!)
        } else if (holder is WorkoutCardViewHolder) {
            // Position 0 is the header, so workouts are shifted by one
            holder.bind(
                userRecommendations!!.workouts[position - 1],
                itemClickListener,
                position
            )
        }
    }

    /**
     * Only workout cards hold anything to release. The header only gets its texts, image and click
     * listener set again on the next bind.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)

        if (holder is WorkoutCardViewHolder) {
            holder.cleanUp()
        }
    }

    /**
     * Position 0 is always the header, whatever the data. Every later position is a workout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_CLASS
    }

    /**
     * Four workouts give 5 rows, one header and four cards. Null data gives no rows at all, not
     * even a header.
     */
    override fun getItemCount(): Int {
        return if (userRecommendations == null) {
            0
        } else userRecommendations!!.workouts.size + 1
    }

    /**
     * Replaces the whole dataset, so every row is rebound. Passing null empties the list.
     */
    fun updateData(userRecommendations: UserRecommendations?) {
        this.userRecommendations = userRecommendations
        notifyDataSetChanged()
    }

    /**
     * Looks up the header's views once, when the holder is created, and reuses them on each bind.
     */
    class ViewHolderHeader(view: View) : RecyclerView.ViewHolder(view) {
        private val title = view.findViewById<TextView>(R.id.header_title)
        private val subTitle = view.findViewById<TextView>(R.id.header_subtitle)
        private val supTitle = view.findViewById<TextView>(R.id.header_suptitle)
        private val img = view.findViewById<ImageView>(R.id.header_image)
        private val back = view.findViewById<ImageView>(R.id.header_back)

        fun bind(
            context: ParentActivity,
            userRecommendations: UserRecommendations
        ) {
            UiUtils.loadImage(context, img, userRecommendations.background, false)
            subTitle.text = userRecommendations.subtitle
            title.text = userRecommendations.title
            supTitle.text = userRecommendations.topCaption
            // The back arrow closes the hosting activity.
            back.setOnClickListener { context.finish() }
        }
    }
}
