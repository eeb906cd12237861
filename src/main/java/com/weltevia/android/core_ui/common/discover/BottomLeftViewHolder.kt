/*
 * Binds one HomeView card with a background image, an optional title, subtitle and top caption,
 * and an optional colored tag. The isWalledGarden callback is read on every bind, so the image
 * dimming follows the callback's current answer without rebuilding the holder. The tag's
 * background from the layout is captured once at construction and put back whenever an item gives
 * no tag color, because bind reuses the same views for different items.
 */
package com.weltevia.android.core_ui.common.discover

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.HomeView
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core.util.Utils
import com.weltevia.android.core.util.getWidthScreen
import com.weltevia.android.core.util.toColor
import com.weltevia.android.core_ui.R
import com.weltevia.android.core_ui.utils.UiUtils
import com.weltevia.android.listener.OnItemClickListener

class BottomLeftViewHolder(
    view: View,
    private val isWalledGarden: () -> Boolean
) : RecyclerView.ViewHolder(view) {
    private val background: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.home_view_image)
    private val title: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.home_view_title)
    private val subtitle: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.home_view_subtitle)
    private val topCaption: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.home_view_top_caption)
    private val tag: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.home_view_tag)
    /**
     * Read before any bind runs, so it holds the layout's own tag background and not one set for
     * an earlier item.
     */
    private val defaultTagBackground = tag.background

    fun bind(item: HomeView, listener: OnItemClickListener<Any>) {
        if (item.inHorizontalList) {
            (itemView.layoutParams).width = (getWidthScreen(itemView.context) * 0.7f).toInt()
        }

        UiUtils.loadImage(itemView.context, background, item.background, true)

        // Alpha is set in both branches so that a recycled holder never keeps the 0.4 dimming from
        // a previous bind.
        if (isWalledGarden()) {
            background.alpha = 0.4f
        } else {
            background.alpha = 1f
        }

        if (Strings.notEmpty(item.title)) {
            title.text = item.title
            title.visibility = View.VISIBLE
        } else {
            title.visibility = View.GONE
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

        item.tag?.let { homeTag ->
            if (Strings.notEmpty(homeTag.text)) {
                tag.visibility = View.VISIBLE
                tag.text = homeTag.text

                // White is applied first as the default, so a text color from an earlier item does
                // not carry over when this tag has none.
                tag.setTextColor(Color.WHITE)
                if (Strings.notEmpty(homeTag.textColor)) {
                    tag.setTextColor(homeTag.textColor!!.toColor())
                }

                if (Strings.notEmpty(homeTag.backgroundColor)) {
                    val drawable = GradientDrawable()
                    // A new drawable is built on each bind, with its 2 dp corner radius converted
                    // to pixels for the current display density.
                    drawable.cornerRadius = Utils.dp2px(itemView.context.resources, 2f)
                    drawable.setColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorPrimary
                        )
                    )

                    homeTag.backgroundColor!!.toColor().let {
                        drawable.setColor(it)
                    }

                    tag.background = drawable
                } else {
                    tag.background = defaultTagBackground
                }
            } else {
                // A tag whose text is empty hides the label the same way a missing tag does.
                tag.visibility = View.GONE
            }
        } ?: run {
            tag.visibility = View.GONE
        }

        itemView.setOnClickListener {
            listener.onItemClicked(item)
        }
    }
}
