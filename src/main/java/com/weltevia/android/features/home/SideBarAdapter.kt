/*
 * Shows a fixed list of sidebar sections, one SidebarItemHolder per entry, and sends taps on any
 * row to the given listener.
 */
package com.weltevia.android.features.home

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.SidebarSection

class SideBarAdapter(
    private val sections: List<SidebarSection>,
    private val clickListener: (SidebarSection) -> Unit
)
    : RecyclerView.Adapter<SidebarItemHolder>() {

    override fun getItemCount() = sections.size
    override fun onBindViewHolder(holder: SidebarItemHolder, position: Int) {
        // Every row gets the same listener, which receives the section bound at that position.
        holder.bind(sections[position], clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SidebarItemHolder {
        return SidebarItemHolder.create(parent)
    }
}
