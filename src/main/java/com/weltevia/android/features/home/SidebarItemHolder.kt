/*
 * Binds one sidebar entry into a reusable RecyclerView row: create inflates the row layout, and
 * bind fills the label, optional remote icon with tint, dividers, unread indicator and click
 * handling from a SidebarSection. Because holders are recycled, bind first hides the badge and
 * restores state that an earlier section may have changed. The entry whose label equals the
 * localized notifications string then gets a fixed icon, and a badge when its count is positive.
 */
package com.weltevia.android.features.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.SidebarSection
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.core_ui.utils.tintIt
import com.weltevia.android.core_ui.utils.toColor
import com.weltevia.android.legacy_core.R
import com.squareup.picasso.Picasso

class SidebarItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Captured once from the freshly inflated layout, so a row whose section has no text color
     * goes back to the layout's own colors after a recycled row was recolored.
     */
    private val defaultTextColors = view.findViewById<TextView>(R.id.sidebar_item).textColors
    companion object {
        fun create(parent: ViewGroup): SidebarItemHolder {
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_sidebar, parent, false)
            return SidebarItemHolder(itemView)
        }
    }

    fun bind(section: SidebarSection, clickListener: (SidebarSection) -> Unit) {
        // Hidden on every bind, and only the notifications branch below can show it again, so a
        // badgeValue of 0 leaves it hidden.
        itemView.findViewById<TextView>(R.id.sidebar_item_badge).visibility = getVisibility(false)
        val styledIcon = section.styledIcon
        // A null icon or a null or blank url hides the small image instead of loading anything.
        if (styledIcon == null || styledIcon.url.isNullOrBlank()) {
            itemView.findViewById<ImageView>(R.id.sidebar_item_image_small).visibility = getVisibility(false)
        } else {
            itemView.findViewById<ImageView>(R.id.sidebar_item_image_small).visibility = getVisibility(true)
            Picasso.get().load(styledIcon.url).into(itemView.findViewById<ImageView>(R.id.sidebar_item_image_small))
            styledIcon.tintColor?.let {
                itemView.findViewById<ImageView>(R.id.sidebar_item_image_small).tintIt(it.toColor())
            }
        }

        section.styledText?.let {
            itemView.findViewById<TextView>(R.id.sidebar_item).text = it.text

            it.textColor?.let { textColor ->
                itemView.findViewById<TextView>(R.id.sidebar_item)
                        .setTextColor(textColor.toColor())
            } ?: itemView.findViewById<TextView>(R.id.sidebar_item).setTextColor(defaultTextColors)
        }

        itemView.findViewById<View>(R.id.sidebar_divider_bottom).visibility = getVisibility(section.divider_bottom)
        itemView.findViewById<View>(R.id.sidebar_divider_top).visibility = getVisibility(section.divider_top)

        // Tapping hides the indicator before the callback runs, so the row looks read without
        // waiting for a rebind.
        itemView.setOnClickListener {
            itemView.findViewById<ImageView>(R.id.sidebar_item_indicator).visibility = getVisibility(false)
            clickListener.invoke(section)
        }

        itemView.findViewById<ImageView>(R.id.sidebar_item_indicator).visibility = getVisibility(section.showIndicator)

        // The notifications entry gets a fixed icon and an unread badge
        if (section.styledText?.text == itemView.context.getString(R.string.notifications)) {
            // Loads a bundled mipmap into the same image view, replacing any icon requested above
            // for this row. With badgeValue 3, the badge below shows "3".
            itemView.findViewById<ImageView>(R.id.sidebar_item_image_small).visibility = getVisibility(true)
            Picasso.get()
                    .load(R.mipmap.ic_sidebar_notifications)
                    .into(itemView.findViewById<ImageView>(R.id.sidebar_item_image_small))
            if (section.badgeValue > 0) {
                itemView.findViewById<TextView>(R.id.sidebar_item_badge).visibility = getVisibility(true)
                itemView.findViewById<TextView>(R.id.sidebar_item_badge).text = section.badgeValue.toString()
            }
        }
    }
}
