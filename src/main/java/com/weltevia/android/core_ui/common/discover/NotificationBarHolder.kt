/*
 * Binds a HomeNotificationBar to a banner row: texts, an optional remote icon, highlight colours
 * and an optional tap action. Text, icon and colours are applied only when their field is
 * non-null. On a recycled row, a null field therefore keeps what an earlier bind set. The action
 * arrow and click handler are the exception: each bind sets them one way or the other.
 */
package com.weltevia.android.core_ui.common.discover

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.widget.RelativeLayout
import com.weltevia.android.core.data.model.HomeNotificationBar
import com.weltevia.android.core.util.notEmpty
import com.weltevia.android.core_ui.R
import com.weltevia.android.listener.OnItemClickListener
import com.squareup.picasso.Picasso

class NotificationBarHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val title: AppCompatTextView = itemView.findViewById(R.id.title)
    private val subtitle: AppCompatTextView = itemView.findViewById(R.id.subtitle)
    private val icon: AppCompatImageView = itemView.findViewById(R.id.icon)
    private val action: AppCompatImageView = itemView.findViewById(R.id.action)
    private val background: RelativeLayout = itemView.findViewById(R.id.background)

    fun bind(item: HomeNotificationBar, listener: OnItemClickListener<Any>) {
        item.title?.let { title.text = it }
        item.subtitle?.let { subtitle.text = it }
        item.iconUrl?.let {
            // Blank URLs are skipped, and Picasso fills the icon asynchronously.
            if (it.notEmpty()) {
                Picasso.get()
                    .load(it)
                    .into(icon)
            }
        }
        item.highlight?.let { highlight ->
            highlight.backgroundGradient?.let {
                // Only blueHorizontal maps to a drawable; any other gradient name is ignored.
                if (it == "blueHorizontal") {
                    background.setBackgroundResource(R.drawable.blue_horizontal_gradient)
                }
            }
            // This runs after the gradient, and setBackgroundColor replaces the background
            // drawable, so a highlight with both shows the plain colour. Color.parseColor throws
            // IllegalArgumentException for text it cannot parse.
            highlight.backgroundColor?.let {
                background.setBackgroundColor(Color.parseColor(it))
            }
            highlight.textColor?.let {
                title.setTextColor(Color.parseColor(it))
                subtitle.setTextColor(Color.parseColor(it))
            }
        }
        // A tap reports the whole item, not just its action value.
        item.action?.let {
            action.visibility = View.VISIBLE
            background.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    listener.onItemClicked(item)
                }

            })
        } ?: run {
            action.visibility = View.GONE
            background.setOnClickListener(null)
        }
    }
}
