/*
 * Fills one suggestion card with its texts and two images, and sends taps anywhere on the card to
 * the listener passed in by the adapter.
 */
package com.weltevia.android.features.onboarding.suggestprogram

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.SuggestProgram
import com.weltevia.android.core.util.getWidthScreen
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnItemClickListener
import com.squareup.picasso.Picasso

class SuggestProgramHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: SuggestProgram, isOnlyItem: Boolean, listener: OnItemClickListener<SuggestProgram>?) {

        // With several cards, each is set to 85% of the screen width (a 1080 px screen gives 918
        // px). A lone card is not resized here.
        if (!isOnlyItem) itemView.layoutParams.width = (getWidthScreen(itemView.context) * 0.85f).toInt()

        itemView.findViewById<TextView>(R.id.title).text = item.title
        itemView.findViewById<TextView>(R.id.subtitle).text = item.subtitle
        itemView.findViewById<TextView>(R.id.desc).text = item.description

        // Without a CTA title the button text is not set, so the view keeps whatever text it
        // already shows.
        item.cta?.title?.let { text ->
            itemView.findViewById<TextView>(R.id.join_program).text = text
        }

        Picasso.get().load(item.backgroundImageUrl).centerCrop().fit().into(itemView.findViewById<ImageView>(R.id.image_bg))
        Picasso.get().load(item.foregroundImageUrl).centerCrop().fit().into(itemView.findViewById<ImageView>(R.id.image))

        // The listener is set again on every bind so a recycled view reports its current item.
        // With a null listener, taps do nothing.
        itemView.setOnClickListener {
            listener?.onItemClicked(item)
        }
    }
}
