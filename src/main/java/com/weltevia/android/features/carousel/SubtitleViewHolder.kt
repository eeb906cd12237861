/*
 * Shows one TextWithColors as a row of text and an icon. create inflates the item layout and bind
 * fills both views.
 */
package com.weltevia.android.features.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.TextWithColors
import com.weltevia.android.legacy_core.R
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_subtitle.view.*

class SubtitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

  companion object {
    fun create(parent: ViewGroup): SubtitleViewHolder {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.item_subtitle, parent, false)
      return SubtitleViewHolder(view)
    }
  }

  fun bind(
    subtitle: TextWithColors
  ) {
    itemView.subtitle_txt.text = subtitle.text
    // Picasso loads the icon asynchronously into the image view. The colors carried by
    // TextWithColors are not applied here.
    Picasso.get().load(subtitle.icon).into(itemView.subtitle_img)
  }
}
