/*
 * A StandardViewHolder whose cards take 40% of the screen width and whose background gets the
 * categories_tint color. The base bind applies this tint only when the card is not dimmed and
 * showOverlay is true.
 */
package com.weltevia.android.core_ui.common.discover

import android.view.View
import androidx.core.content.ContextCompat
import com.weltevia.android.core.util.tintIt
import com.weltevia.android.core_ui.R

class StackedImageViewHolder(
    private val view: View,
    isWalledGarden: () -> Boolean
) : StandardViewHolder(view, isWalledGarden, 0.4f) {

    override fun applyFilters() {
        background.tintIt(ContextCompat.getColor(view.context, R.color.categories_tint))
    }
}
