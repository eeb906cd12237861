/*
 * Shows a Downloads header at position 0, followed by the saved lists, so each adapter position is
 * one ahead of its list index. getItemViewType picks the header or row layout. onBindViewHolder
 * fills the header from the constructor's nbOffline and each row from items[position - 1]. A tap
 * reports EmptyActivity.TYPE_SCREEN.OFFLINE for the header, or the row's SavedList. setItems
 * replaces only the rows; the header's count changes only when a new adapter is built.
 */
package com.weltevia.android.features.library.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.SavedList
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core.util.visibility
import com.weltevia.android.core_ui.utils.getThemeColorByName
import com.weltevia.android.core_ui.utils.tintIt
import com.weltevia.android.features.settings.EmptyActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnItemClickListener
import com.squareup.picasso.Picasso

class SavedListWithOfflineHeaderAdapter(
    private val context: Context,
    private val isAdding: Boolean,
    private val itemClickListener: OnItemClickListener<Any>,
    private val nbOffline: Int
) : RecyclerView.Adapter<SavedListWithOfflineHeaderAdapter.ViewHolderList>() {

    /**
     * Holds only the saved lists; the header is not stored here, so it is shown even when this
     * list is empty.
     */
    private val items = mutableListOf<SavedList>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderList {
        val inflater = LayoutInflater.from(parent.context)

        // Both layouts go into the same holder class, so the header layout must also contain
        // text_name, count, icon, action and icon_bg views.
        return if (viewType == TYPE_HEADER) {
            ViewHolderList(inflater.inflate(R.layout.saved_list_item_header, parent, false)
            )
        } else ViewHolderList(inflater.inflate(R.layout.saved_list_item_new, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolderList, position: Int) {
        if (position == 0) {
            // Header Downloads
            holder.name.text = context.getString(R.string.downloads)
            holder.count.text = context.resources.getQuantityString(
                R.plurals.workout_count,
                nbOffline, nbOffline)
            holder.icon.setImageResource(R.drawable.ic_download)

            holder.action.setImageResource(R.drawable.library_go)

            holder.itemView.setOnClickListener {
                itemClickListener.onItemClicked(EmptyActivity.TYPE_SCREEN.OFFLINE)
            }

            // The header's tint and 0.3 alpha are never reset, and its own view type means header
            // holders only ever bind the header.
            holder.icon.tintIt(ContextCompat.getColor(context, R.color.colorPrimary))
            holder.iconBg.tintIt(ContextCompat.getColor(context, R.color.colorPrimaryAlpha))
            holder.iconBg.alpha = 0.3f
            // END Header Downloads
        } else {
            // List Item
            val item = items[position - 1]

            holder.name.text = item.name
            holder.count.text = context.resources.getQuantityString(
                R.plurals.workout_count, item.count,
                item.count)

            if (Strings.notEmpty(item.iconUrl)) {
                Picasso.get().load(item.iconUrl).into(holder.icon)
            } else Picasso.get().load(R.drawable.ic_todo).into(holder.icon)

            // A recycled row holder may carry the previous row's tint, so both branches set the
            // colour filter and the background's visibility.
            if (item.tintColor.isNullOrEmpty()) {
                holder.icon.clearColorFilter()
                holder.iconBg.visibility = false.visibility
            } else {
                holder.icon.tintIt(item.tintColor!!.getThemeColorByName(context))
                holder.iconBg.tintIt(item.tintColor!!.getThemeColorByName(context))
                holder.iconBg.visibility = true.visibility
            }

            if (isAdding) {
                // Resource 0 leaves the action image empty for unselected rows in adding mode.
                holder.action.setImageResource(if (item.selected) R.mipmap.ic_schedule_remove else 0)
            } else holder.action.setImageResource(R.drawable.library_go)

            holder.itemView.setOnClickListener { itemClickListener.onItemClicked(item) }
            // END List Item
        }
    }

    /**
     * Takes an adapter position, not a list index, and reads items[position - 1].
     */
    fun getItem(position: Int) = items[position - 1]

    fun setItems(items: List<SavedList>?) {
        this.items.clear()
        items?.let { this.items.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * One more than the list size for the header, so an empty list still gives a count of 1.
     */
    override fun getItemCount() = items.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_HEADER
        } else {
            TYPE_ITEM
        }
    }

    class ViewHolderList(view: View) : RecyclerView.ViewHolder(view) {
        var name: TextView = view.findViewById(R.id.text_name)
        var count: TextView = view.findViewById(R.id.count)
        var icon: ImageView = view.findViewById(R.id.icon)
        var action: ImageView = view.findViewById(R.id.action)
        var iconBg: ImageView = view.findViewById(R.id.icon_bg)
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
}
