/*
 * Binds a HomeView into a discover card. bind first sets the width, gradient, background image and
 * dimming. It then fills the icon, title, subtitle, top caption, nudge label and nudge icon, and
 * ends with visibility and the click listener. Most optional views are set to GONE when their
 * field is empty, so a recycled holder hides what an earlier item showed. Subclasses pick the
 * width fraction through the constructor and add image treatment by overriding applyFilters.
 */
package com.weltevia.android.core_ui.common.discover

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.HomeView
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core.util.getWidthScreen
import com.weltevia.android.core_ui.R
import com.weltevia.android.core_ui.utils.UiUtils
import com.weltevia.android.listener.OnItemClickListener
import com.squareup.picasso.Picasso
import java.util.Locale

open class StandardViewHolder(
    private val view: View,
    private val isWalledGarden: () -> Boolean,
    private val itemWidth: Float = 0.7f
) : RecyclerView.ViewHolder(view) {

    val background: AppCompatImageView = itemView.findViewById(R.id.home_view_image)
    private val icon: AppCompatImageView = itemView.findViewById(R.id.home_view_icon)
    private val title: AppCompatTextView = itemView.findViewById(R.id.home_view_title)
    private val subtitle: AppCompatTextView = itemView.findViewById(R.id.home_view_subtitle)
    private val nudge: AppCompatTextView = itemView.findViewById(R.id.home_view_nudge)
    private val nudgeIcon: AppCompatImageView = itemView.findViewById(R.id.home_view_nudge_icon)
    private val topCaption: AppCompatTextView = itemView.findViewById(R.id.home_view_top_caption)
    private val gradient: View = itemView.findViewById(R.id.home_view_gradient)

    open fun applyFilters() {
    }

    fun bind(item: HomeView, listener: OnItemClickListener<Any>) {
        // Only cards in a horizontal list, or stacked cards, are resized; other cards keep the
        // width from their layout.
        if (item.inHorizontalList || this is StackedImageViewHolder) {
            itemView.layoutParams.width = (getWidthScreen(itemView.context) * itemWidth).toInt()
        }

        // A null showOverlay counts as true here, so the gradient shows unless the flag is
        // explicitly false.
        if (item.showOverlay == false) {
            gradient.visibility = View.GONE
        } else {
            gradient.visibility = View.VISIBLE
        }

        UiUtils.loadImage(itemView.context, background, item.background, true)
        // Dims the whole card, not just the image, and skips the tint while dimmed.
        if (isWalledGarden()) {
            view.alpha = 0.4f
        } else {
            // Here showOverlay must be exactly true, so null leaves the tint off, unlike the
            // gradient check above.
            if (this is StackedImageViewHolder && item.showOverlay == true) {
                applyFilters()
            }
            view.alpha = 1f
        }

        if (Strings.notEmpty(item.icon)) {
            icon.visibility = View.VISIBLE
            Picasso.get().load(item.icon).into(icon)
        } else {
            icon.visibility = View.GONE
        }

        if (this is StackedImageViewHolder) {
            title.text = item.title?.uppercase(Locale.getDefault())
        } else {
            title.text = item.title
        }

        if (Strings.notEmpty(item.subtitle)) {
            subtitle.text = item.subtitle
            subtitle.visibility = View.VISIBLE
        } else {
            subtitle.visibility = View.GONE
        }

        if (Strings.notEmpty(item.topCaption)) {
            topCaption.text = item.topCaption
            topCaption.visibility = View.VISIBLE
        } else {
            topCaption.visibility = View.GONE
        }

        item.nudge?.let { label ->
            if (Strings.notEmpty(label.text)) {
                nudge.text = label.text

                if (Strings.notEmpty(label.textColor))
                    // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                    // IllegalArgumentException for other strings.
                    nudge.setTextColor(Color.parseColor(label.textColor))

                if (Strings.notEmpty(label.backgroundColor))
                    nudge.setBackgroundColor(Color.parseColor(label.backgroundColor))

                nudge.visibility = View.VISIBLE
            } else {
                nudge.visibility = View.GONE
            }
        } ?: run {
            nudge.visibility = View.GONE
        }

        // The label icon is checked apart from the label text, so a nudge with only an icon shows
        // the icon while the text stays hidden.
        item.nudge?.let { label ->
            if (Strings.notEmpty(label.icon)) {
                Picasso.get().load(label.icon).into(nudgeIcon)
                nudgeIcon.visibility = View.VISIBLE
            } else {
                nudgeIcon.visibility = View.GONE
            }
        } ?: run {
            nudgeIcon.visibility = View.GONE
        }

        // INVISIBLE keeps the card's space in the list, and removing the listener stops taps on
        // the hidden card.
        if (item.hide) {
            itemView.visibility = View.INVISIBLE
            itemView.setOnClickListener(null)
        } else {
            itemView.visibility = View.VISIBLE
            itemView.setOnClickListener {
                listener.onItemClicked(item)
            }
        }
    }
}
