/*
 * Adapts a list of TextWithColors subtitles to SubtitleViewHolder rows, one row per entry, in list
 * order.
 */
package com.weltevia.android.features.carousel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.TextWithColors

/**
 * subtitles is a var, and replacing it does not notify the RecyclerView by itself.
 */
class SubtitlesAdapter(var subtitles: List<TextWithColors>): RecyclerView.Adapter<SubtitleViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubtitleViewHolder =
    SubtitleViewHolder.create(parent)

  override fun getItemCount(): Int = subtitles.size

  override fun onBindViewHolder(holder: SubtitleViewHolder, position: Int) = holder.bind(subtitles[position])
}
