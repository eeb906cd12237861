/*
 * Binds one home-feed item into a workout card with text laid over a background image. bind sizes
 * a lone card and dims the card when the walled-garden check returns true. It then loads or clears
 * the background through Picasso, fills text and icons from the item's workout, and routes taps to
 * the listener. Alpha, background and icon visibility are set on both branches of their
 * conditions, so a recycled holder does not keep an earlier item's values for them.
 */
package com.weltevia.android.core_ui.common.discover

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.UtilsDataModels
import com.weltevia.android.core.data.model.HomeView
import com.weltevia.android.core.data.model.isVideoWorkout
import com.weltevia.android.core.util.getDpToPx
import com.weltevia.android.core.util.getVisibility
import com.weltevia.android.core.util.getWidthScreen
import com.weltevia.android.core_ui.R
import com.weltevia.android.core_ui.utils.CircleTransform
import com.weltevia.android.listener.OnItemClickListener
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class TextOverlayImageWorkoutCardViewHolder(
    val view: View,
    private val isWalledGarden: () -> Boolean
) : RecyclerView.ViewHolder(view) {

    fun bind(
        item: HomeView,
        listener: OnItemClickListener<Any>,
        singleItem: Boolean,
        appConfig: AppConfig
    ) {

        if (singleItem) {
            itemView.layoutParams.width =
                getWidthScreen(itemView.context) - 48.getDpToPx()
        }

        // Resetting to full opacity undoes a dim left by an earlier bind of this reused holder.
        if (isWalledGarden()) {
            view.alpha = 0.4f
        } else {
            view.alpha = 1f
        }

        item.background?.image?.let { imageUrl ->
            Picasso.get().load(imageUrl).fit().centerCrop().transform(
                RoundedCornersTransformation(
                    itemView.context.resources.getDimensionPixelSize(R.dimen.card_radius),
                    0
                )
            ).into(itemView.findViewById<AppCompatImageView>(R.id.card_image))
        } ?: run {
            // A pending load for this view is cancelled first, so an earlier item's image cannot
            // arrive after the drawable is cleared.
            Picasso.get().cancelRequest(itemView.findViewById<AppCompatImageView>(R.id.card_image))
            itemView.findViewById<AppCompatImageView>(R.id.card_image).setImageDrawable(null)
        }

        item.workout?.let { workout ->
            itemView.findViewById<AppCompatTextView>(R.id.card_title).text = workout.name

            var musicGenre: String
            // Only the first genre shows, after a middle dot. A null or empty list leaves the
            // subtitle as the formatted duration plus a trailing space.
            musicGenre = when {
                workout.musicGenres?.size ?: 0 > 0 -> "\u00B7 ${workout.musicGenres?.first()?.name}"
                else -> ""
            }

            itemView.findViewById<AppCompatTextView>(R.id.card_subtitle).text =
                "${UtilsDataModels.durationFormattedMinutes(workout)} $musicGenre"


            itemView.contentDescription = item.title

            itemView.findViewById<AppCompatImageView>(R.id.card_image).contentDescription = workout.name

            // Visibility set here is overridden by the video check below, which decides the final
            // state of all three icons.
            workout.trainer?.headshot?.let { url ->
                Picasso.get().load(url).fit().centerCrop()
                    .transform(CircleTransform()).into(itemView.findViewById<AppCompatImageView>(R.id.avatar))
                itemView.findViewById<AppCompatImageView>(R.id.icon_video).visibility = true.getVisibility()
                itemView.findViewById<AppCompatImageView>(R.id.avatar_bg).visibility = true.getVisibility()
            } ?: run {
                this.itemView.findViewById<AppCompatImageView>(R.id.icon_video).visibility = false.getVisibility()
                this.itemView.findViewById<AppCompatImageView>(R.id.avatar_bg).visibility = false.getVisibility()
            }

            var additionalText = ""

            // A null or blank subtitle leaves the header as the upper-cased type name and a
            // trailing space. A subtitle of Easy adds a middle dot and EASY.
            workout.subtitle?.let {
                if (it.isNotBlank()) {
                    additionalText = "\u00B7 ${workout.subtitle}"
                }
            }

            itemView.findViewById<AppCompatTextView>(R.id.card_header).text =
                "${workout.displayTypeName} $additionalText".toUpperCase()

            // Non-video workouts show the avatar and its background even when no headshot was
            // loaded for them.
            if (workout.isVideoWorkout()) {

                itemView.findViewById<AppCompatImageView>(R.id.icon_video).visibility =
                    true.getVisibility()
                itemView.findViewById<AppCompatImageView>(R.id.avatar).visibility =
                    false.getVisibility()
                itemView.findViewById<AppCompatImageView>(R.id.avatar_bg).visibility =
                    false.getVisibility()
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.icon_video).visibility =
                    false.getVisibility()
                itemView.findViewById<AppCompatImageView>(R.id.avatar).visibility =
                    true.getVisibility()
                itemView.findViewById<AppCompatImageView>(R.id.avatar_bg).visibility =
                    true.getVisibility()
            }
        }

        // The listener is set on every bind, so a tap reports the item now bound, not an earlier
        // one.
        itemView.setOnClickListener {
            listener.onItemClicked(item)
        }
    }
}
