/*
 * Feeds a RecyclerView with one trainer header followed by that trainer's workout classes. Adapter
 * positions are shifted by one: position 0 binds the header from the constructor's trainer, and
 * each later position maps to items[position - 1]. The class list starts empty and is filled only
 * through updateItems, which replaces it wholesale and redraws every row. Class rows are built and
 * bound by WorkoutCardViewHolder and released through its cleanUp when recycled. A header tap
 * forwards the trainer's video URL to trainerListener when there is one.
 */
package com.weltevia.android.features.trainers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.model.TrainerV2
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core_ui.common.WorkoutCardViewHolder
import com.weltevia.android.core_ui.utils.getWorkoutCardLayout
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.listener.OnWorkoutClickListener
import com.squareup.picasso.Picasso

class TrainerDetailAdapter(
        private val trainer: TrainerV2,
        val offlineRepository: OfflineRepository,
        val userRepository: UserRepository,
        val appConfig: AppConfig,
        private val itemClickListener: OnWorkoutClickListener,
        private val trainerListener: OnItemClickListener<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for class rows only, so with no classes getItemCount still returns 1 and the
     * header shows alone.
     */
    private val items = mutableListOf<WorkoutClass>()

    // The header occupies position 0, classes follow it
    override fun getItemCount() = items.size + 1

    /**
     * Only position 0 is a header; every other position, including the last, is a class row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_CLASS
    }

    class ViewHolderHeader(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            TYPE_HEADER -> ViewHolderHeader(inflater.inflate(R.layout.trainer_header, parent, false))
            else -> {
                // Any view type other than TYPE_HEADER lands here, and the same false flags pick
                // the card layout and configure the holder.
                val layoutInt = getWorkoutCardLayout(false, false)
                WorkoutCardViewHolder(inflater.inflate(layoutInt, parent, false), offlineRepository, userRepository, appConfig, false, false)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderHeader) {
            bindHeader(holder)
        } else if (holder is WorkoutCardViewHolder) {
            // Subtracting one skips the header, so position 3 binds items[2], while the unshifted
            // adapter position is still passed to bind.
            holder.bind(items[position - 1], itemClickListener, position)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is WorkoutCardViewHolder) {
            // Lets the card holder release what it set up in bind before the view is reused for
            // another class.
            holder.cleanUp()
        }
    }

    private fun bindHeader(holder: ViewHolderHeader) {
        holder.itemView.findViewById<AppCompatTextView>(R.id.trainer_header_name).text = trainer.displayName
        // With a header image, the play icon stays only if there is also a video URL; without an
        // image, both the image and the play icon are hidden, so no video can be opened.
        if (Strings.notEmpty(trainer.headerImageUrl)) {
            Picasso.get().load(trainer.headerImageUrl)
                    .fit()
                    .centerCrop()
                    .into(holder.itemView.findViewById<AppCompatImageView>(R.id.trainer_header_image))


            if (trainer.videoUrl.isNullOrEmpty()) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.trainer_header_play).visibility = View.GONE
            } else {
                // The tap target is the header image, not the play icon; videoUrl!! relies on the
                // non-empty check made just above.
                holder.itemView.findViewById<AppCompatImageView>(R.id.trainer_header_image).setOnClickListener {
                    trainerListener.onItemClicked(trainer.videoUrl!!)
                }
            }
        } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.trainer_header_image).visibility = View.GONE
            holder.itemView.findViewById<AppCompatImageView>(R.id.trainer_header_play).visibility = View.GONE
        }
    }

    /**
     * Replaces rather than appends; notifyDataSetChanged rebinds all rows, header included.
     */
    fun updateItems(classes: List<WorkoutClass>) {
        items.clear()
        items.addAll(classes)
        notifyDataSetChanged()
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_CLASS = 1
    }
}
