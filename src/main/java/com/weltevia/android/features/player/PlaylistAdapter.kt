/*
 * Renders a list of Playlist entries in a RecyclerView and picks each row's layout from the
 * entry's fields rather than its position. getItemViewType classifies each entry,
 * onCreateViewHolder maps that type to a layout and holder, and onBindViewHolder fills the holder
 * it receives; footer rows get no binding. Both bound row kinds load an icon with Picasso and pass
 * taps to the supplied listener along with the tapped playlist.
 */
package com.weltevia.android.features.player

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.camera.stickers.PickStickerDialogFragment
import com.weltevia.android.core.data.model.Playlist
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnItemClickListener
import com.squareup.picasso.Picasso

class PlaylistAdapter(
    val context: Activity,
    val data: List<Playlist>,
    val listener: OnItemClickListener<Playlist>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
        const val TYPE_FOOTER = 2

        fun newInstance() = PickStickerDialogFragment()
    }

    override fun getItemCount() = data.size

    /**
     * Headers use the plain list-row layout with PlaylistViewHolder. TYPE_ITEM and any other type
     * fall through to the grid layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_HEADER -> PlaylistViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_playlist, parent, false)
            )
            TYPE_FOOTER -> FooterViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_playlist_footer, parent, false)
            )
            else -> PlaylistFeedViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_playlist_grid, parent, false)
            )
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlaylistViewHolder) {
            holder.bind(data[position])
        } else if(holder is PlaylistFeedViewHolder) {
            holder.bind(data[position])
        }
    }

    /**
     * The checks run in order. A null id with a non-null subtitle makes a header, the id "footer"
     * makes a footer, and anything else is an item, including a null id with a null subtitle. For
     * example, id=null with subtitle="" still counts as a header, and bind then hides the empty
     * subtitle.
     */
    override fun getItemViewType(position: Int): Int = when {
        data[position].id == null && data[position].subtitle != null -> TYPE_HEADER
        data[position].id == "footer" -> TYPE_FOOTER
        else -> TYPE_ITEM
    }

    inner class PlaylistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(playlist: Playlist) {
            itemView.findViewById<TextView>(R.id.name).text = playlist.name
            // The subtitle is shown only when it is non-null and non-empty. The else branch resets
            // visibility so a recycled view does not keep a previous row's subtitle.
            if (playlist.subtitle?.isNotEmpty() == true) {
                itemView.findViewById<TextView>(R.id.subtitle).visibility = getVisibility(true)
                itemView.findViewById<TextView>(R.id.subtitle).text = playlist.subtitle
            } else
                itemView.findViewById<TextView>(R.id.subtitle).visibility = getVisibility(false)
            // Header rows always show the shared icon URL from the string resource and ignore
            // playlist.icon.
            Picasso.get().load(context.getString(R.string.playlist_icon_url))
                .into(itemView.findViewById<ImageView>(R.id.icon))

            // The listener is set again on every bind, so a recycled holder reports the playlist
            // it now shows.
            itemView.setOnClickListener { listener.onItemClicked(playlist) }
        }
    }

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    inner class PlaylistFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(playlist: Playlist) {
            itemView.findViewById<TextView>(R.id.name).text = playlist.name

            // The "trainer_only" id gets its own fixed icon. Other rows use the playlist's own
            // icon URL and fall back to the shared default icon when icon is null.
            if (playlist.id == "trainer_only") {
                Picasso.get().load(context.getString(R.string.trainer_only_icon_url))
                    .into(itemView.findViewById<ImageView>(R.id.icon))
            } else {
                playlist.icon?.let {
                    Picasso.get().load(it)
                        .into(itemView.findViewById<ImageView>(R.id.icon))

                } ?: run {
                    Picasso.get().load(context.getString(R.string.playlist_icon_url))
                        .into(itemView.findViewById<ImageView>(R.id.icon))
                }
            }

            itemView.setOnClickListener { listener.onItemClicked(playlist) }
        }
    }
}
