/*
 * Renders a full workout history card in one of two looks, chosen by the card's active flag.
 * Active cards get a full-colour trainer icon and neutral text colours; other cards get a faded
 * icon and a single translucent colour. After the colours are set, bind copies the texts, loads or
 * hides the round trainer image, shows or hides the call-to-action row, and loads and tints the
 * completion badge. The listener passed to bind receives the card only when it carries an action,
 * and the adapter calls cleanUp when the row is recycled.
 */
package com.weltevia.android.features.profile.workoutHistory

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.WorkoutCard
import com.weltevia.android.core_ui.utils.CircleTransform
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.core_ui.utils.notEmpty
import com.weltevia.android.core_ui.utils.setSaturation
import com.weltevia.android.core_ui.utils.tintIt
import com.weltevia.android.core_ui.utils.toColor
import com.weltevia.android.legacy_core.R
import com.squareup.picasso.Picasso

internal class WorkoutHistoryCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val rootView: View = itemView.findViewById(R.id.rootView)
    private val completionBadge: AppCompatImageView = itemView.findViewById(R.id.completion_badge)
    private val topCaption: AppCompatTextView = itemView.findViewById(R.id.text_type)
    private val title: AppCompatTextView = itemView.findViewById(R.id.text_name)
    private val trainerName: AppCompatTextView = itemView.findViewById(R.id.text_trainer_name)
    private val difficulty: AppCompatTextView = itemView.findViewById(R.id.text_difficulty)
    private val trainerIcon: AppCompatImageView = itemView.findViewById(R.id.image_trainer)
    private val ctaText: AppCompatTextView = itemView.findViewById(R.id.cta_text)
    private val ctaChevron: AppCompatImageView = itemView.findViewById(R.id.cta_chevron)
    /**
     * Fallback tint for the caption and badge when the card has no caption colour; resolved once
     * per holder.
     */
    @ColorInt
    private val primaryColor = ContextCompat.getColor(itemView.context, R.color.colorPrimary)

    fun bind(card: WorkoutCard, listener: OnMiniCardClickListener) {
        // Only an explicit true counts as active; both false and null take the disabled branch.
        if (card.active == true) {
            val primaryEnabled: ColorStateList =
                AppCompatResources.getColorStateList(itemView.context, R.color.neutral9)
            val subtitleEnabled: ColorStateList =
                AppCompatResources.getColorStateList(itemView.context, R.color.neutral6)

            // This visibility is provisional, because the leftIcon block at the end of bind sets
            // the badge's final visibility.
            completionBadge.visibility = View.VISIBLE

            // Full saturation here against 0.3 in the disabled branch, so the trainer photo looks
            // greyed out on inactive cards.
            trainerIcon.setSaturation(1f)
            // In both branches the card's own caption colour wins, and the branch-specific colour
            // applies only when that colour is null.
            card.topCaptionColor?.let { topCaption.setTextColor(it.toColor()) }
                ?: topCaption.setTextColor(primaryColor)
            title.setTextColor(primaryEnabled)
            trainerName.setTextColor(primaryEnabled)
            difficulty.setTextColor(subtitleEnabled)
        } else {
            val disabledColorStateList: ColorStateList =
                AppCompatResources.getColorStateList(itemView.context, R.color.neutral6alpha)

            completionBadge.visibility =
                View.INVISIBLE // invisible but not gone in order to maintain alignment
            // The badge stays INVISIBLE rather than GONE so that it keeps its space in the layout.
            trainerIcon.setSaturation(0.3f)
            card.topCaptionColor?.let { topCaption.setTextColor(it.toColor()) }
                ?: topCaption.setTextColor(disabledColorStateList)
            title.setTextColor(disabledColorStateList)
            trainerName.setTextColor(disabledColorStateList)
            difficulty.setTextColor(disabledColorStateList)
        }

        topCaption.text = card.topCaption
        title.text = card.title
        trainerName.text = card.subtitle
        difficulty.text = card.description

        // GONE rather than INVISIBLE, so the row closes up the icon's space when there is no
        // image.
        if (card.rightIcon.notEmpty()) {
            trainerIcon.visibility = View.VISIBLE
            Picasso.get()
                .load(card.rightIcon)
                .centerInside()
                .fit()
                .transform(CircleTransform())
                .into(trainerIcon)

        } else {
            trainerIcon.visibility = View.GONE
        }
        if (card.action != null) {
            // The listener receives the card itself, so the handler can read its action and other
            // fields.
            rootView.setOnClickListener { listener.onWorkoutClicked(card) }
        }
        // The CTA text colour also tints the chevron, which keeps both parts of the call to action
        // the same colour.
        card.cta?.let { cta ->
            ctaText.text = cta.text
            ctaText.setTextColor(cta.textColor.toColor())
            ctaChevron.tintIt(cta.textColor.toColor())
            ctaText.visibility = getVisibility(true)
            ctaChevron.visibility = getVisibility(true)
        } ?: kotlin.run {
            ctaText.visibility = getVisibility(false)
            ctaChevron.visibility = getVisibility(false)
        }
        // The badge uses the caption colour when one is present and the primary colour otherwise,
        // matching the caption's fallback in the active branch.
        card.leftIcon?.let { icon ->
            completionBadge.visibility = getVisibility(true)
            Picasso.get()
                .load(icon)
                .centerInside()
                .fit()
                .into(completionBadge)
            completionBadge.tintIt(card.topCaptionColor?.toColor() ?: primaryColor)
        } ?: kotlin.run {
            completionBadge.visibility = getVisibility(false)
        }
    }

    fun cleanUp() {
        itemView.setOnClickListener(null)
    }
}
