/*
 * Binds the show-all row; it displays no item data and only makes a tap on the show-all text pass
 * the WalledGardenShowAll item to the listener.
 */
package com.weltevia.android.core_ui.common.discover

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.WalledGardenShowAll
import com.weltevia.android.core_ui.R
import com.weltevia.android.listener.OnItemClickListener

class WalledGardenShowAllHolder(view: View): RecyclerView.ViewHolder(view) {
    private val showAll: AppCompatTextView = itemView.findViewById(R.id.show_all_button)

    fun bind(item: WalledGardenShowAll, listener: OnItemClickListener<Any>) {
        showAll.setOnClickListener {
            listener.onItemClicked(item)
        }
    }
}
