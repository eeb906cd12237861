/*
 * Binds a section title row whose lock icon, dimming and call-to-action nudge follow the
 * walled-garden check passed in, which is read again on each bind. Views are looked up once at
 * construction and reused.
 */
package com.weltevia.android.core_ui.common.discover

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.HomeTitle
import com.weltevia.android.core.util.getVisibility
import com.weltevia.android.core_ui.R
import com.weltevia.android.listener.OnItemClickListener

class TitleHolder(view: View, private val isWalledGarden: () -> Boolean) : RecyclerView.ViewHolder(view) {

    private val title = itemView.findViewById<AppCompatTextView>(R.id.home_title_text)
    private val lock = itemView.findViewById<ImageView>(R.id.home_title_lock)
    private val nudge = itemView.findViewById<AppCompatTextView>(R.id.home_title_nudge)

    fun bind(item: HomeTitle, listener: OnItemClickListener<Any>) {
        lock.visibility = isWalledGarden().getVisibility()

        title.text = item.title
        title.alpha = isWalledGarden().let { if (it) 0.4f else 1f }

        // An item without a nudge hides the nudge view, so a recycled row shows none.
        item.nudge?.let {
            nudge.text = it.cta
            // When walled, the nudge is dimmed and made inert. setOnClickListener marks a view
            // clickable even for a null listener, so clickability is switched off after it.
            nudge.alpha = isWalledGarden().not().let { if (it) 1f else 0.4f }
            if (isWalledGarden().not()) {
                nudge.setOnClickListener { listener.onItemClicked(item) }
            } else {
                nudge.setOnClickListener(null)
                nudge.isClickable = false
            }
            nudge.visibility = true.getVisibility()
        } ?: run { nudge.visibility = false.getVisibility() }
    }
}
