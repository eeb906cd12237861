/*
 * Shows a list of trainers in one of two styles picked by the small flag at construction: a
 * compact row with headshot and highlight background, or a larger cell with a center-cropped body
 * shot. Both styles share one view holder, the name and subtitle binding, a rounded-corner
 * transformation and the click wiring, which passes the trainer id and display name to the
 * optional OnTrainerClickListener. The adapter reads the item list as given and never changes it.
 */
package com.weltevia.android.features.trainers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.weltevia.android.core.data.model.Trainer
import com.weltevia.android.core_ui.utils.RoundedTransformation
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnTrainerClickListener
import com.squareup.picasso.Picasso

class TrainersAdapter(context: Context,
                      private var small: Boolean,
                      private val items: List<Trainer>,
                      private var clickListener: OnTrainerClickListener?
) : androidx.recyclerview.widget.RecyclerView.Adapter<TrainersAdapter.ViewHolderTrainerView>() {

    /**
     * One transformation is made per adapter and reused for every image load in both styles.
     */
    private var cornerTransform: RoundedTransformation = RoundedTransformation(context)

    /**
     * Defaults small to false, which gives the larger cell layout.
     */
    constructor(context: Context, items: List<Trainer>, clickListener: OnTrainerClickListener?) : this(context, false, items, clickListener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrainersAdapter.ViewHolderTrainerView {
        // The layout depends only on small, not on viewType, so every row in one adapter uses the
        // same layout.
        return ViewHolderTrainerView(LayoutInflater.from(parent.context)
                .inflate(if (small) R.layout.trainer_item else R.layout.trainer_view_list_cell_item, parent, false))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: TrainersAdapter.ViewHolderTrainerView, position: Int) {
        // The bind path must match the layout chosen in onCreateViewHolder; both expect the ids
        // text_trainer_name, trainer_subtitle and trainer_image.
        if (small) {
            bindViewTrainerSmall(holder, position)
        } else {
            bindViewTrainer(holder, position)
        }
    }

    class ViewHolderTrainerView(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)

    private fun bindViewTrainer(holder: TrainersAdapter.ViewHolderTrainerView, position: Int) {
        val trainer = items[position]

        holder.itemView.findViewById<AppCompatTextView>(R.id.text_trainer_name).text = trainer.displayName
        holder.itemView.findViewById<AppCompatTextView>(R.id.trainer_subtitle).text = trainer.subtitle

        /**
         * The large style loads the body shot, crops it to fill the view, then rounds the corners.
         */
        Picasso.get()
                .load(trainer.bodyshot)
                .fit()
                .centerCrop()
                .transform(cornerTransform)
                .into(holder.itemView.findViewById<AppCompatImageView>(R.id.trainer_image))

        holder.itemView.setOnClickListener {
            if (clickListener != null) {
                // The lambda captures the trainer bound here, so a reused holder reports whichever
                // trainer it was last bound to.
                clickListener?.onTrainer(trainer.id, trainer.displayName!!)
            }
        }
    }

    private fun bindViewTrainerSmall(holder: TrainersAdapter.ViewHolderTrainerView, position: Int) {
        val trainer = items[position]

        holder.itemView.findViewById<AppCompatTextView>(R.id.text_trainer_name).text = trainer.displayName
        holder.itemView.findViewById<AppCompatTextView>(R.id.trainer_subtitle).text = trainer.subtitle

        // Only the small style sets this background.
        holder.itemView.setBackgroundResource(R.drawable.selected_back_light)

        // The small style loads the headshot with fit but no centerCrop.
        Picasso.get()
                .load(trainer.headshot)
                .fit()
                .transform(cornerTransform)
                .into(holder.itemView.findViewById<AppCompatImageView>(R.id.trainer_image))

        holder.itemView.setOnClickListener {
            if (clickListener != null) {
                clickListener?.onTrainer(trainer.id, trainer.displayName!!)
            }
        }
    }
}
