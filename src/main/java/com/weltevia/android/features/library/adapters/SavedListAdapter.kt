/*
 * Binds a flat list of SavedList entries to a RecyclerView, one saved_list_item_new row per entry,
 * and passes a tap on a row to the listener with that row's SavedList. setItems replaces the whole
 * content and redraws it. isAdding switches the trailing icon between a selection marker and a
 * navigation arrow.
 */
package com.weltevia.android.features.library.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.SavedList
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core.util.visibility
import com.weltevia.android.core_ui.utils.getThemeColorByName
import com.weltevia.android.core_ui.utils.tintIt
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnItemClickListener
import com.squareup.picasso.Picasso

class SavedListAdapter(
    private val context: Context,
    private val isAdding: Boolean,
    private val itemClickListener: OnItemClickListener<SavedList>
) : RecyclerView.Adapter<SavedListAdapter.ViewHolderList>() {

    /**
     * The adapter's own copy of the data; setItems fills it from the caller's list, so the caller
     * may change its list afterwards.
     */
    private val items = mutableListOf<SavedList>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolderList(LayoutInflater.from(parent.context).inflate(R.layout.saved_list_item_new, parent, false))

    override fun onBindViewHolder(holder: ViewHolderList, position: Int) {
        val item = items[position]

        holder.name.text = item.name
        // count is both the plural selector and the number printed, e.g. 1 picks the singular form
        // and shows "1".
        holder.count.text = context.resources.getQuantityString(
            R.plurals.workout_count,
            item.count, item.count)

        if (Strings.notEmpty(item.iconUrl)) {
            Picasso.get().load(item.iconUrl).into(holder.icon)
        } else Picasso.get().load(R.drawable.ic_todo).into(holder.icon)

        // Holders are recycled, so each branch undoes what the other sets: without a tint the
        // icon's filter is cleared and its background hidden.
        if (item.tintColor.isNullOrEmpty()) {
            holder.icon.clearColorFilter()
            holder.iconBg.visibility = false.visibility
        } else {
            holder.icon.tintIt(item.tintColor!!.getThemeColorByName(context))
            holder.iconBg.tintIt(item.tintColor!!.getThemeColorByName(context))
            holder.iconBg.visibility = true.visibility
        }

        if (isAdding) {
            // In adding mode an unselected row gets resource 0, which leaves the action image
            // empty.
            holder.action.setImageResource(if (item.selected) R.mipmap.ic_schedule_remove else 0)
        } else holder.action.setImageResource(R.drawable.library_go)

        holder.itemView.setOnClickListener { itemClickListener.onItemClicked(item) }
    }

    /**
     * Returns null instead of throwing for any position outside 0 to size - 1.
     */
    fun getItem(position: Int) = if (position > -1 && position < items.size) items[position] else null

    /**
     * A null argument leaves the list empty; notifyDataSetChanged redraws every row.
     */
    fun setItems(items: List<SavedList>?) {
        this.items.clear()
        items?.let { this.items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    class ViewHolderList(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.text_name)
        val count: TextView = view.findViewById(R.id.count)
        val icon: ImageView = view.findViewById(R.id.icon)
        val action: ImageView = view.findViewById(R.id.action)
        val iconBg: ImageView = view.findViewById(R.id.icon_bg)
    }
}
