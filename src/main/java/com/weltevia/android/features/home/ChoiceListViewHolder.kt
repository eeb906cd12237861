/*
 * Binds one Choice to a row inflated from the modal choice-list notification layout. The row shows
 * the choice's text and its icon from a URL, and passes taps back to the caller.
 */
package com.weltevia.android.features.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.Choice
import com.weltevia.android.core_ui.utils.into
import com.weltevia.android.core_ui.utils.tintIt
import com.weltevia.android.legacy_core.R
import com.squareup.picasso.Picasso

class ChoiceListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun create(parent: ViewGroup): ChoiceListViewHolder {
            // Passing attachToRoot as false lets the RecyclerView attach the row itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_modal_choice_list_notification, parent, false)
            return ChoiceListViewHolder(view)
        }
    }

    fun bind(choice: Choice, listener: (Choice) -> Unit) {
        val v = itemView
        v.findViewById<TextView>(R.id.text).text = choice.text
        // The tint is set inside the onSuccess block, so it is applied to the loaded icon.
        // Selected choices get colorPrimary and all others get neutral4.
        Picasso.get().load(choice.iconUrl).into(v.findViewById<ImageView>(R.id.icon)) {
            onSuccess {
                v.findViewById<ImageView>(R.id.icon).tintIt(ContextCompat.getColor(v.context, if (choice.selected) R.color.colorPrimary else R.color.neutral4))
            }
        }
        // The listener is set again on every bind, so a recycled holder reports the choice it now
        // shows and not an earlier one.
        itemView.setOnClickListener { listener(choice) }
    }
}
