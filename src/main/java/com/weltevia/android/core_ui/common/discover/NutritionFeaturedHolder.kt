/*
 * Binds a FeaturedArticle card: title, subtitle, an image over an optional background colour, and
 * two tap targets. Both targets report the same article to the listener and are told apart by the
 * isShare flag, which is set just before each callback. Views are looked up by id on every bind
 * rather than kept in fields.
 */
package com.weltevia.android.core_ui.common.discover

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.FeaturedArticle
import com.weltevia.android.core.util.toColor
import com.weltevia.android.core_ui.R
import com.weltevia.android.listener.OnItemClickListener
import com.squareup.picasso.Picasso

class NutritionFeaturedHolder(val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: FeaturedArticle, listener: OnItemClickListener<Any>) {
        itemView.findViewById<AppCompatTextView>(R.id.nutrition_title).text = item.title
        itemView.findViewById<AppCompatTextView>(R.id.nutrition_subtitle).text = item.subtitle

        val img = itemView.findViewById<ImageView>(R.id.nutrition_img)
        // Cancelling the pending load and clearing the drawable and background keeps a recycled
        // card from showing the previous article's image. It also stops a late load from landing
        // on the new card.
        Picasso.get().cancelRequest(img)
        img.setImageDrawable(null)
        img.background = null
        item.background?.let { background ->
            background.color?.let { color ->
                itemView.findViewById<ImageView>(R.id.nutrition_img).setBackgroundColor(
                    color.toColor()
                )
            }
        }
        item.background?.let { background ->
            background.image?.let { image ->
                Picasso.get().load(image)
                    .into(itemView.findViewById<ImageView>(R.id.nutrition_img))
            }
        }
        itemView.findViewById<View>(R.id.nutrition_share_click).setOnClickListener(object :
            View.OnClickListener {
            // Without a shareUrl the share tap does nothing. isShare is written on the model
            // object itself, so the object keeps the value from the last tap.
            override fun onClick(v: View?) {
                item.shareUrl?.let {
                    item.isShare = true
                    listener.onItemClicked(item)
                }
            }
        })
        itemView.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                item.isShare = false
                listener.onItemClicked(item)
            }
        })
    }
}
