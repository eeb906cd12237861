/*
 * A ViewPager page transformer that shrinks each page, pulls it toward the center and lowers its
 * elevation by how far the page's center sits from the pager's center. In fullscreen mode it also
 * lifts the side pages. The pager is read from the first transformed page's parent and then
 * cached.
 */
package com.weltevia.android.features.gamification.summary

import android.view.View

import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager

import com.weltevia.android.core_ui.utils.dpToPx

import timber.log.Timber

import kotlin.math.abs

open class CarouselEffectTransformer(private val fullscreen: Boolean = false) : ViewPager.PageTransformer {

    private val bigSize = 96.dpToPx.toFloat()
    private var maxTranslateOffsetX = 160.dpToPx
    private var viewPager: ViewPager? = null

    override fun transformPage(view: View, position: Float) {

        if (viewPager == null) {
            // The cast requires pages to be direct children of the ViewPager.
            viewPager = view.parent as ViewPager
        }

        viewPager?.let {
            val pagerWidth = it.measuredWidth
            val pageContentWidth = view.measuredWidth

            // Pixel distance from the page's center to the center of the visible pager area,
            // measured with scrollX; it is 0 for the centered page.
            val scrollOffset = (view.left - it.scrollX + (pageContentWidth / 2) - (pagerWidth / 2)).toFloat()

            // Example: with pagerWidth 1000 and scrollOffset 300, offsetRate is 0.201 and scale is
            // 0.799. translationX is then −0.201 × 160dp, which pulls the page about 32dp toward
            // the center.
            val offsetRate = (scrollOffset * 0.67f / pagerWidth)
            val scaleFactor = 1 - abs(offsetRate)

            Timber.d("scaleFactor: $scaleFactor - offsetRate: $offsetRate - pagerWidth: $pagerWidth")
            if (scaleFactor > 0) {
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                view.translationX = -maxTranslateOffsetX * offsetRate

                if (fullscreen) {
                    // At offsetRate 0.201 a side page rises by about 19dp, while the centered
                    // page, with scale 1, stays at 0.
                    view.translationY = if (scaleFactor < 1) -abs(bigSize * offsetRate) else 0f
                }
            }

            // Scale never exceeds 1 and only drops below 0 when the offset is more than about 1.49
            // pager widths. Such pages keep their previous transform and elevation, and an error
            // is logged.
            if (scaleFactor in 0.0..1.0) {
                ViewCompat.setElevation(view, scaleFactor)
            } else {
                Timber.e("invalid scale factor: $scaleFactor")
            }
        }
    }
}
