/*
 * Binds the "see all" row: it shows the title and forwards a tap to the listener's
 * onSeeAllClicked. cleanUp drops the click handler, so a recycled row no longer keeps a reference
 * to the listener.
 */
package com.weltevia.android.features.quickfind

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.QuickFindSeeAll
import com.weltevia.android.legacy_core.R

class QuickFindSeeAllHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val rootView = itemView.findViewById<AppCompatTextView>(R.id.rootView)

    fun bind(seeAll: QuickFindSeeAll, clickListener: OnItemClickListener) {
        rootView.text = seeAll.title
        rootView.setOnClickListener {
            clickListener.onSeeAllClicked()
        }
    }

    fun cleanUp() {
        rootView.setOnClickListener(null)
    }
}
