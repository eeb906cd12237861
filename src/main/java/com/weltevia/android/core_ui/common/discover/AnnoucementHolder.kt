/*
 * Binds one HomeView announcement card in a RecyclerView row: a background image, an optional
 * title and subtitle, and an optional call-to-action label whose text and background colors come
 * from the item or fall back to defaults. The four views are looked up once at construction, and
 * bind refills them every time the holder is reused, so each branch sets visibility both ways. A
 * click anywhere on the row hands the whole item to the listener.
 */
package com.weltevia.android.core_ui.common.discover

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.HomeView
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core.util.getWidthScreen
import com.weltevia.android.core_ui.R
import com.weltevia.android.core_ui.utils.UiUtils
import com.weltevia.android.listener.OnItemClickListener

class AnnoucementHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val background: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.home_view_image)
    private val title: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.home_view_title)
    private val subtitle: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.home_view_subtitle)
    private val cta: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.home_view_cta)

    /**
     * Must run on every rebind, because any view left untouched here keeps what the previous item
     * in this recycled holder put there.
     */
    fun bind(item: HomeView, listener: OnItemClickListener<Any>) {
        if (item.inHorizontalList) {
            (itemView.layoutParams).width = (getWidthScreen(itemView.context) * 0.9f).toInt()
        }

        UiUtils.loadImage(itemView.context, background, item.background, true)

        if (Strings.notEmpty(item.title)) {
            title.text = item.title
            title.visibility = View.VISIBLE
        } else {
            title.visibility = View.GONE
        }

        if (Strings.notEmpty(item.subtitle)) {
            subtitle.text = item.subtitle
            subtitle.visibility = View.VISIBLE
        } else {
            subtitle.visibility = View.GONE
        }

        item.cta?.let {
            cta.visibility = View.VISIBLE
            cta.text = it.text

            if (it.textColor != null) {
                cta.setTextColor(Color.parseColor(it.textColor))
            } else {
                cta.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            }

            if (it.backgroundColor != null) {
                ViewCompat.setBackgroundTintList(
                    cta, ColorStateList.valueOf(Color.parseColor(
                        it.backgroundColor)))
             } else {
                // The tint is cleared first because an earlier bind may have tinted this view, and
                // that tint would recolor the default rounded drawable.
                ViewCompat.setBackgroundTintList(cta, null)
                cta.setBackgroundResource(R.drawable.blue_rounded_button)
            }
        } ?: run {
            cta.visibility = View.GONE
        }

        itemView.setOnClickListener {
            listener.onItemClicked(item)
        }
    }
}
