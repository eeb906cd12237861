/*
 * Binds a ChallengeCard into a RecyclerView row. It sizes the card, loads its rounded image,
 * applies an optional gradient overlay and a tag badge, and forwards clicks to the listener.
 * Holders are reused, so the overlay background and the tag are reset when a card lacks them.
 * Without that, one card's styling would carry over into the next.
 */
package com.weltevia.android.core_ui.common

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.ChallengeCard
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core.util.Utils
import com.weltevia.android.core_ui.R
import com.weltevia.android.core_ui.utils.toColor
import com.weltevia.android.core_ui.utils.visibility
import com.weltevia.android.core_ui.utils.getWidthScreen
import com.weltevia.android.listener.OnItemClickListener
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class ChallengesCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Captured once from the inflated layout, so cards without a gradient get the original
     * background back after an earlier bind replaced it.
     */
    private val defaultOverlay = itemView.findViewById<View>(R.id.challenge_card_background).background

    fun bind(card: ChallengeCard, multiItems: Boolean, listener: OnItemClickListener<ChallengeCard>, inFullList: Boolean) {
        // Cards in the full list keep the width from their layout, while carousel cards are sized
        // from the screen width.
        if (!inFullList) {
            if (multiItems) {
                // With several items, each card takes 70% of the screen width, so the next card
                // shows at the edge. On a 1080px screen that is 756px.
                itemView.layoutParams.width = (getWidthScreen(itemView.context) * 0.7F).toInt()
            } else {
                // A lone card spans the screen minus the start and end margins, for example 1080 -
                // 2 * 48 = 984px.
                itemView.layoutParams.width = getWidthScreen(itemView.context) - itemView.context.resources.getDimensionPixelSize(R.dimen.margin_start_end) * 2
            }
        }

        // Image
        Picasso.get().load(card.image)
                .fit()
                .centerCrop()
                .transform(RoundedCornersTransformation(itemView.context.resources.getDimensionPixelSize(R.dimen.card_radius), 0))
                .into(itemView.findViewById<View>(R.id.challenge_card_image) as ImageView?)

        // Background Overlay Gradient
        if (card.backgroundOverlayGradient != null) {
            // The top and bottom colours are the card's colour strings converted with toColor. The
            // corners use card_radius, the same radius as the image transformation, so the overlay
            // lines up with the rounded image.
            val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(card.backgroundOverlayGradient!!.topColor.toColor(), card.backgroundOverlayGradient!!.bottomColor.toColor()))
            gradientDrawable.cornerRadius = itemView.context.resources.getDimensionPixelSize(R.dimen.card_radius).toFloat()
            itemView.findViewById<View>(R.id.challenge_card_background).background = gradientDrawable
            itemView.findViewById<View>(R.id.challenge_card_background).alpha = 0.4f
        } else {
            itemView.findViewById<View>(R.id.challenge_card_background).background = defaultOverlay
        }
        // Both the row and its image carry the title as their content description, for
        // accessibility services.
        itemView.contentDescription = card.title
        itemView.findViewById<ImageView>(R.id.challenge_card_image).contentDescription = card.title

        // Title
        itemView.findViewById<AppCompatTextView>(R.id.challenge_card_title).text = card.title

        // Subtitle
        itemView.findViewById<AppCompatTextView>(R.id.challenge_card_subtitle).text = card.subtitle

        // Click
        itemView.setOnClickListener {
            // The position is read when the click happens rather than at bind time, so it stays
            // correct after items move. It is stored on the card so the listener receives it with
            // the card.
            card.position = bindingAdapterPosition
            listener.onItemClicked(card)
        }

        // Tag
        if (card.tag != null) {
            itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).visibility = true.visibility
            itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).text = card.tag!!.text
            // An empty or missing background colour falls back to the theme's colorPrimary. Both
            // branches draw a fill with 2dp rounded corners converted to pixels.
            if (Strings.notEmpty(card.tag!!.backgroundColor)) {
                val drawable = GradientDrawable()
                drawable.cornerRadius = Utils.dp2px(itemView.context.resources, 2f)
                drawable.setColor(card.tag!!.backgroundColor!!.toColor())
                itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).background = drawable
            } else {
                val drawable = GradientDrawable()
                drawable.cornerRadius = Utils.dp2px(itemView.context.resources, 2f)
                drawable.setColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).background = drawable
            }
            // The text colour falls back to white when the tag gives none.
            if (Strings.notEmpty(card.tag!!.textColor)) {
                itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).setTextColor(card.tag!!.textColor!!.toColor())
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).setTextColor(Color.WHITE)
            }
        } else {
            // The tag is hidden when the card has none, so a reused holder does not show the
            // previous card's badge.
            itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).visibility = false.visibility
        }
    }
}
