/*
 * Adapter that binds each Choice to a ChoiceListViewHolder and passes the same click listener to
 * every row.
 */
package com.weltevia.android.features.home

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.Choice

/**
 * Assigning new items does not refresh the list; the caller has to notify the adapter.
 */
class ChoiceListAdapter(
        var items: List<Choice>,
        var listener: (Choice) -> Unit
) : androidx.recyclerview.widget.RecyclerView.Adapter<ChoiceListViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ChoiceListViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceListViewHolder {
        return ChoiceListViewHolder.create(parent)
    }

}
