/*
 * Binds a HomeView into a card with a background image, a colored overlay, a title, an HTML
 * subtitle, an optional icon and an optional tag, and passes taps to the given listener. A
 * ViewHolder is reused across items, so each optional field's branch writes its views whether the
 * field is present or null. This clears what the previous item left behind. The overlay's own
 * background is captured once at construction, so an item without a gradient can restore it. The
 * isWalledGarden callback is asked again on every bind.
 */
package com.weltevia.android.core_ui.viewholders

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.HomeView
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core.util.Utils
import com.weltevia.android.core.util.getDpToPx
import com.weltevia.android.core.util.getVisibility
import com.weltevia.android.core.util.getWidthScreen
import com.weltevia.android.core.util.toColor
import com.weltevia.android.core_ui.R
import com.weltevia.android.listener.OnItemClickListener
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

import org.sufficientlysecure.htmltextview.HtmlFormatter
import org.sufficientlysecure.htmltextview.HtmlFormatterBuilder
import org.sufficientlysecure.htmltextview.HtmlResImageGetter

class TextOverlayImageViewHolder(
        val view: View,
        private val isWalledGarden: () -> Boolean
) :
        RecyclerView.ViewHolder(view) {

    /**
     * This is read at construction, before bind can replace it with a gradient. It therefore stays
     * the layout's own drawable, ready for the branch that has no gradient.
     */
    private val defaultOverlay = view.findViewById<View>(R.id.challenge_card_background).background

    fun bind(
            item: HomeView,
            listener: OnItemClickListener<Any>,
            singleItem: Boolean
    ) {
        // Only single-item lists narrow the card to the screen width minus 50dp. If getDpToPx(50)
        // gives 150 on a 1080px screen, the width is 930px. Otherwise the width is left untouched.
        if (singleItem) itemView.layoutParams.width = getWidthScreen(itemView.context) - getDpToPx(50)

        if (isWalledGarden()) view.alpha = 0.4f else view.alpha = 1f

        item.background?.image?.let { url ->
            Picasso.get().load(url).fit().centerCrop()
                    .transform(RoundedCornersTransformation(itemView.context.resources.getDimensionPixelSize(R.dimen.card_radius), 0))
                    .into(itemView.findViewById<ImageView>(R.id.challenge_card_image))
        } ?: run {
            // With no image, the pending load is cancelled and the drawable is cleared. This stops
            // an earlier item's image from arriving on, or staying on, this recycled card.
            Picasso.get().cancelRequest(itemView.findViewById<ImageView>(R.id.challenge_card_image))
            itemView.findViewById<ImageView>(R.id.challenge_card_image).setImageDrawable(null)
        }

        item.backgroundOverlayGradient?.let {
            val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(it.topColor.toColor(), it.bottomColor.toColor())
            )

            // The corners use the same card_radius dimension as the image's rounding.
            gradientDrawable.cornerRadius = itemView.context.resources.getDimensionPixelSize(R.dimen.card_radius).toFloat()
            itemView.findViewById<View>(R.id.challenge_card_background).background = gradientDrawable
            itemView.findViewById<View>(R.id.challenge_card_background).alpha = 0.4f
        } ?: run {
            itemView.findViewById<View>(R.id.challenge_card_background).background = defaultOverlay
            itemView.findViewById<View>(R.id.challenge_card_background).alpha = 0.4f
        }

        itemView.findViewById<AppCompatTextView>(R.id.challenge_card_title).text = item.title

        item.subtitle?.let { subtitle ->
            val formattedText = HtmlFormatter.formatHtml(HtmlFormatterBuilder().setHtml(subtitle)
                    .setImageGetter(HtmlResImageGetter(itemView.context)))
            itemView.findViewById<AppCompatTextView>(R.id.challenge_card_subtitle).text = formattedText
        } ?: run {
            itemView.findViewById<AppCompatTextView>(R.id.challenge_card_subtitle).text = ""
            // This runs after the overlay step, so a missing subtitle raises the overlay alpha
            // from 0.4 to 0.5, whichever overlay branch ran.
            itemView.findViewById<View>(R.id.challenge_card_background).alpha = 0.5f
        }

        // This is checked after the subtitle text is set. A null subtitle and an HTML subtitle
        // that formats to empty text therefore feed the same visibility value.
        itemView.findViewById<AppCompatTextView>(R.id.challenge_card_subtitle).visibility = itemView.findViewById<AppCompatTextView>(R.id.challenge_card_subtitle).text.isNotEmpty().getVisibility()

        // Both the card and its image are described by the title for accessibility.
        itemView.contentDescription = item.title
        itemView.findViewById<ImageView>(R.id.challenge_card_image).contentDescription = item.title

        item.icon?.let { icon ->
            Picasso.get().load(icon).fit().centerCrop().into(itemView.findViewById<AppCompatImageView>(R.id.icon_video))
            itemView.findViewById<AppCompatImageView>(R.id.icon_video)?.visibility = true.getVisibility()
        } ?: run { itemView.findViewById<AppCompatImageView>(R.id.icon_video)?.visibility = false.getVisibility() }

        item.tag?.let { tag ->
            itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).visibility = true.getVisibility()
            itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).text = tag.text
            // A tag without a background color falls back to colorPrimary. Both cases keep the 2dp
            // rounded corners.
            if (Strings.notEmpty(tag.backgroundColor)) {
                val drawable = GradientDrawable()
                drawable.cornerRadius = Utils.dp2px(itemView.context.resources, 2f)
                drawable.setColor(tag.backgroundColor!!.toColor())
                itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).background = drawable
            } else {
                val drawable = GradientDrawable()
                drawable.cornerRadius = Utils.dp2px(itemView.context.resources, 2f)
                drawable.setColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).background = drawable
            }
            // The text color likewise falls back to white when the tag gives none.
            if (Strings.notEmpty(tag.textColor)) {
                itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).setTextColor(tag.textColor!!.toColor())
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).setTextColor(Color.WHITE)
            }
        } ?: run {
            itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).visibility = false.getVisibility()
        }

        // The whole HomeView item, not its tag or icon, is passed to the listener.
        itemView.setOnClickListener {
            listener.onItemClicked(item)
        }
    }
}
