/*
 * Binds one walled-garden header row by copying the item's title and subtitle into their views and
 * pointing the image, title and subtitle at one click listener. It then styles the row from the
 * optional background: it loads the image URL with Picasso and applies the title color. If the
 * background, its image or its color is null, that view keeps whatever it already had.
 */
package com.weltevia.android.core_ui.common.discover

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.WalledGardenHeader
import com.weltevia.android.core_ui.R
import com.weltevia.android.listener.OnItemClickListener
import com.squareup.picasso.Picasso

class WalledGardenHeaderHolder(view: View): RecyclerView.ViewHolder(view) {
    private val title: AppCompatTextView = itemView.findViewById(R.id.wall_title)
    private val subtitle: AppCompatTextView = itemView.findViewById(R.id.wall_subtitle)
    private val image: AppCompatImageView = itemView.findViewById(R.id.header_image)

    fun bind(item: WalledGardenHeader, listener: OnItemClickListener<Any>) {
        title.text = item.title
        subtitle.text = item.subtitle
        // All three views pass the same header item, so the listener cannot tell which of them was
        // tapped.
        image.setOnClickListener {
            listener.onItemClicked(item)
        }
        title.setOnClickListener {
            listener.onItemClicked(item)
        }
        subtitle.setOnClickListener {
            listener.onItemClicked(item)
        }
        item.background?.let {
            it.image?.let { url ->
                Picasso.get().load(url).into(image)
            }
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the color must be in a form such as "#FF0000".
            it.color?.let { color ->
                title.setTextColor(Color.parseColor(color))
            }
        }
    }
}
