/*
 * Binds a Link to a row: it shows the link's cta text and reports taps anywhere on the row to the
 * listener with that link.
 */
package com.weltevia.android.core_ui.common.discover

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.Link
import com.weltevia.android.core_ui.R
import com.weltevia.android.listener.OnItemClickListener

class LinkHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val linkTxt: TextView = itemView.findViewById(R.id.program_detail_link)

    fun bind(link: Link, listener: OnItemClickListener<Any>) {
        linkTxt.text = link.cta
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.onItemClicked(link)
            }
        })
    }

    /**
     * Removing the click listener stops the row from holding the listener and the last bound link.
     */
    fun cleanUp() {
        itemView.setOnClickListener(null)
    }
}
