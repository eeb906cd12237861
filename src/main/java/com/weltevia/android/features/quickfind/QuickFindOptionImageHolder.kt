/*
 * Binds one quick-find option row: its title, its selected state, and an optional icon loaded with
 * Picasso. Depending on isBigger, the icon goes either into the big image inside the container or
 * into the small image, and the other view is hidden. After a successful load, circular icons get
 * a circle transform and a selected marker, while other icons are tinted by selection state.
 * Because holders are reused, an item with no icon cancels any pending loads and clears both
 * images, and cleanUp detaches the click handler on recycle.
 */
package com.weltevia.android.features.quickfind

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.QuickFindItem
import com.weltevia.android.core_ui.utils.CircleTransform
import com.weltevia.android.core_ui.utils.into
import com.weltevia.android.core_ui.utils.tintIt
import com.weltevia.android.legacy_core.R
import com.squareup.picasso.Picasso

class QuickFindOptionImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val rootView: View = itemView.findViewById(R.id.rootView)
    private val title: AppCompatTextView = itemView.findViewById(R.id.label)
    private val iconContainer: FrameLayout = itemView.findViewById(R.id.icon_container)
    private val iconSelected: View = itemView.findViewById(R.id.selected_icon)
    internal val iconSmall: AppCompatImageView = itemView.findViewById(R.id.icon_small)
    internal val iconBig: AppCompatImageView = itemView.findViewById(R.id.icon_big)

    /**
     * Each call rebinds every view from the item, so nothing from the previous item the holder
     * showed should stay visible.
     */
    fun bind(item: QuickFindItem, clickListener: OnItemClickListener) {
        rootView.setOnClickListener { clickListener.onItemClicked(item) }
        // Setting selected on the root also passes that state down to its child views, so their
        // state-based styling follows the item.
        rootView.isSelected = item.isSelected
        title.text = item.title
        if (item.icon != null) {
            iconContainer.visibility = View.VISIBLE
            // The marker shows only when the item is circular and selected; a null isCircular
            // counts as false here and below.
            iconSelected.visibility =
                if (item.isCircular == true && item.isSelected) View.VISIBLE else View.GONE
            // A null isBigger falls through to the small-icon branch.
            if (item.isBigger == true) {
                iconContainer.visibility = View.VISIBLE
                iconSmall.visibility = View.GONE
                Picasso
                    .get()
                    .load(item.icon)
                    .also {
                        // The transform is added before the load starts; also returns the same
                        // request, so the chain continues unchanged.
                        if (item.isCircular == true) {
                            it.transform(CircleTransform())
                        }
                    }
                    .into(iconBig) {
                        onSuccess {
                            // The tint is applied only after a successful load, and only to
                            // non-circular icons: primary when selected, otherwise neutral5. A
                            // failed load leaves the view untinted.
                            if (item.isCircular != true) {
                                iconBig.tintIt(
                                    ContextCompat.getColor(iconBig.context,
                                        if (item.isSelected) R.color.colorPrimary else R.color.neutral5))
                            }
                        }
                    }
            } else {
                iconContainer.visibility = View.GONE
                iconSmall.visibility = View.VISIBLE
                Picasso
                    .get()
                    .load(item.icon)
                    .also {
                        if (item.isCircular == true) {
                            it.transform(CircleTransform())
                        }
                    }
                    .into(iconSmall) {
                        onSuccess {
                            // The small icon uses neutral6 rather than neutral5 for the unselected
                            // tint.
                            if (item.isCircular != true) {
                                iconSmall.tintIt(
                                    ContextCompat.getColor(iconBig.context,
                                        if (item.isSelected) R.color.colorPrimary else R.color.neutral6))
                            }
                        }
                    }
            }
        } else {
            // Cancelling stops a late load from an earlier item from landing in the reused view;
            // setImageResource(0) then clears whatever image was shown.
            Picasso.get().cancelRequest(iconSmall)
            iconSmall.setImageResource(0)
            iconSmall.visibility = View.GONE
            Picasso.get().cancelRequest(iconBig)
            iconBig.setImageResource(0)
            iconContainer.visibility = View.GONE
        }

    }

    /**
     * The adapter calls this when the view is recycled, so the old listener no longer holds the
     * old item.
     */
    fun cleanUp() {
        rootView.setOnClickListener(null)
    }

}
