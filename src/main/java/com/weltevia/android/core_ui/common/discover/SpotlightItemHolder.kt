/*
 * Binds one HomeView as a spotlight card. The card is sized to 88% of the screen width, its
 * background image is loaded, and the image is dimmed while isWalledGarden returns true. A tap on
 * the image passes the item to the listener.
 */
package com.weltevia.android.core_ui.common.discover

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.HomeView
import com.weltevia.android.core.util.getWidthScreen
import com.weltevia.android.core_ui.R
import com.weltevia.android.core_ui.utils.UiUtils
import com.weltevia.android.listener.OnItemClickListener

class SpotlightItemHolder(
    view: View,
    private val isWalledGarden: () -> Boolean
) : RecyclerView.ViewHolder(view) {

    private val background: AppCompatImageView = itemView.findViewById(R.id.home_view_image)

    fun bind(item: HomeView, listener: OnItemClickListener<Any>) {
        // Example: a 1080-pixel-wide screen gives 950.4, which toInt truncates to 950.
        itemView.layoutParams.width = (getWidthScreen(itemView.context) * 0.88f).toInt()
        UiUtils.loadImage(itemView.context, background, item.background, true)
        // Only the image is dimmed, not the whole card, and alpha is set on every bind so a
        // recycled holder does not keep the previous dimming.
        if (isWalledGarden()) {
            background.alpha = 0.4f
        } else {
            background.alpha = 1f
        }
        background.setOnClickListener {
            listener.onItemClicked(item)
        }
    }
}
