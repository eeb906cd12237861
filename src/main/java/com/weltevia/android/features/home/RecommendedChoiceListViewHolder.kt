/*
 * Shows one RecommendedChoice as a list row, with text and colours from the choice and a shared
 * RecommendedStyle and two images loaded by Picasso. The companion create inflates the row, and
 * bind is then called for each item the row shows. The caption's visibility is set on both
 * branches, so a recycled row does not keep the previous item's caption.
 */
package com.weltevia.android.features.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.RecommendedChoice
import com.weltevia.android.core.data.model.RecommendedStyle
import com.weltevia.android.core_ui.utils.dpToPx
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.core_ui.utils.into
import com.weltevia.android.core_ui.utils.tintIt
import com.weltevia.android.core_ui.utils.toColor
import com.weltevia.android.legacy_core.R
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.item_modal_segmentation_list_notification.view.*

class RecommendedChoiceListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(
        choice: RecommendedChoice,
        recommendedStyle: RecommendedStyle,
        listener: ((response: RecommendedChoice) -> Unit)
    ) {
        itemView.title.text = choice.title?.text
        choice.title?.textColor?.let { itemView.title.setTextColor(it.toColor()) }
        itemView.subtitle.text = choice.subtitle?.text
        choice.subtitle?.textColor?.let { itemView.subtitle.setTextColor(it.toColor()) }

        // The neutral tint goes on in the success callback, after Picasso has set the loaded icon.
        Picasso.get().load(choice.iconUrl).into(itemView.icon) { onSuccess {
            itemView.icon.tintIt(ContextCompat.getColor(itemView.context, R.color.neutral8))
        } }
        Picasso.get()
            .load(choice.backgroundUrl)
            .fit()
            .centerCrop()
            .transform(RoundedCornersTransformation(10.dpToPx, 0))
            .into(itemView.bg)

        // The border shows only while the choice is selected.
        itemView.bg_border.visibility = choice.selected.getVisibility()

        // A null isRecommended counts as not recommended.
        if (choice.isRecommended == true) {
            itemView.topCaption.visibility = true.getVisibility()
            itemView.topCaption.text = recommendedStyle.text
            recommendedStyle.textColor?.let {
                itemView.topCaption.setTextColor(it.toColor())
            }

            if (choice.selected) {
                recommendedStyle.selectedColor?.let {
                    // mutate() keeps this tint off other rows that share the same background
                    // drawable.
                    itemView.topCaption.background.mutate().tintIt(it.toColor())
                }
            } else {
                recommendedStyle.deselectedColor?.let {
                    itemView.topCaption.background.mutate().tintIt(it.toColor())
                }
            }
        } else {
            itemView.topCaption.visibility = false.getVisibility()
        }

        // This runs after the title colour set from the choice, so a non-null style colour takes
        // its place.
        if (choice.selected) {
            recommendedStyle.selectedColor?.let {
                itemView.title.setTextColor(it.toColor())
            }
        } else {
            recommendedStyle.deselectedColor?.let {
                itemView.title.setTextColor(it.toColor())
            }
        }

        // Each bind replaces the click listener, so a click always reports the choice bound last.
        itemView.setOnClickListener {
            listener(choice)
        }
    }

    companion object {
        fun create(parent: ViewGroup): RecommendedChoiceListViewHolder {
            // attachToRoot is false because the RecyclerView adds the row itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_modal_segmentation_list_notification, parent, false)
            return RecommendedChoiceListViewHolder(view)
        }
    }
}
