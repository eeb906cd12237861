/*
 * Fullscreen ("modal") version of the badge carousel: it gives BadgetCarouselView its own
 * fullscreen layout and replaces the subtitle text.
 */
package com.weltevia.android.features.gamification.summary

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.weltevia.android.legacy_core.R

class BadgetCarouselFullView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BadgetCarouselView(context, attrs, defStyle, R.layout.view_bagdes_carousel_fullscreen, "modal") {

    /**
     * Writes the plural subtitle into dialog_subtitle when plural is true, and the singular one
     * otherwise.
     */
    override fun setSubtitle(plural: Boolean) {
        if (plural) {
            findViewById<AppCompatTextView>(R.id.dialog_subtitle).text =
                    context.getString(R.string.fullscreen_badges_subtitle)
        } else {
            findViewById<AppCompatTextView>(R.id.dialog_subtitle).text = context.getString(R.string.fullscreen_badge_subtitle)
        }
    }

}
