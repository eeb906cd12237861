/*
 * Lists workout moves in a RecyclerView, one row per entry of data. onCreateViewHolder inflates
 * the row layout, and onBindViewHolder hands each move and its index to MoveViewHolder.bind. That
 * method sets the name, an optional timestamp and a thumbnail. Connectivity is read through
 * isOnline on every bind, so a row only reflects a change once it is rebound. Tapping a row
 * reports its index through onPlay.
 */
package com.weltevia.android.features.workoutDetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.VisualGuideMove
import com.weltevia.android.core.util.getVisibility
import com.weltevia.android.core_ui.utils.UiUtils
import com.weltevia.android.legacy_core.R
import com.squareup.picasso.Picasso

class WorkoutMovesAdapter(
    context: Context,
    val showTimeline: Boolean = false,
    val data: List<VisualGuideMove>,
    val onPlay: (elem: Int) -> Unit,
    val isOnline: () -> Boolean
) : RecyclerView.Adapter<WorkoutMovesAdapter.MoveViewHolder>() {
    inner class MoveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(elem: VisualGuideMove, position: Int) {
            // Rows are dimmed to half opacity while offline.
            itemView.alpha = if (isOnline()) 1F else 0.5F
            itemView.findViewById<TextView>(R.id.name).text = elem.name
            // The listener keeps the position that was passed in at bind time.
            itemView.setOnClickListener { onPlay(position) }

            val moveTime = elem.timestamp
            // A null, zero or negative timestamp hides the label, as does showTimeline being
            // false.
            if (showTimeline && moveTime != null && moveTime > 0) {
                itemView.findViewById<TextView>(R.id.timestamp).text = UiUtils.timestampToMSS(itemView.context, moveTime.toLong())
                itemView.findViewById<TextView>(R.id.timestamp).visibility = true.getVisibility()
            } else {
                itemView.findViewById<TextView>(R.id.timestamp).visibility = false.getVisibility()
            }

            val imageUrl = elem.thumbUrl
            // When offline or without a thumbnail URL, the bundled unavailable image is loaded
            // into the same view instead.
            if (isOnline() && imageUrl != null) {
                Picasso.get().load(imageUrl).into(itemView.findViewById<ImageView>(R.id.image))
            } else {
                Picasso.get().load(R.drawable.unavailable_workout_move).into(itemView.findViewById<ImageView>(R.id.image))
            }
        }
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoveViewHolder =
            MoveViewHolder(inflater.inflate(R.layout.item_workout_moves_move, parent, false))

    override fun onBindViewHolder(holder: MoveViewHolder, position: Int) {
        holder.bind(data[position], position)
    }
}
