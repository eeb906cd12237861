/*
 * Fills the compact card row. Picasso loads the left icon asynchronously into its image view, and
 * the title and subtitle are copied from the card as plain text.
 */
package com.weltevia.android.features.profile.workoutHistory

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.weltevia.android.core.data.model.WorkoutCard
import com.weltevia.android.legacy_core.R
import com.squareup.picasso.Picasso

internal class WorkoutHistoryCardSimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val leftIcon: AppCompatImageView = itemView.findViewById(R.id.left_icon)
    private val title: AppCompatTextView = itemView.findViewById(R.id.title)
    private val subtitle: AppCompatTextView = itemView.findViewById(R.id.subtitle)

    fun bind(card: WorkoutCard) {
        // fit() waits until the view is measured and resizes the image to its bounds, and
        // centerInside() keeps the whole image visible inside them.
        Picasso.get()
                .load(card.leftIcon)
                .centerInside()
                .fit()
                .into(leftIcon)

        title.text = card.title
        subtitle.text = card.subtitle
    }
}
