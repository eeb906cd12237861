/*
 * Feeds a ViewPager with one page per BadgeProgression, inflating a full-screen or compact layout.
 * renderPosition binds the page's BadgeImageView. Only the page matching currentItem() animates,
 * and only when canInteract is true. Completing that animation marks the badge played, and
 * confetti also starts a shimmer. Played badges shimmer on later renders, and every other page has
 * its shimmer cleared.
 */
package com.weltevia.android.features.gamification.summary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.weltevia.android.core.data.model.BadgeProgression
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.legacy_core.R
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout

import timber.log.Timber

class BadgesAdapter(
    private val context: Context,
    val badges: MutableList<BadgeProgression>,
    val canInteract: Boolean,
    private val fullScreen: Boolean,
    private val konfettiBurst: () -> Unit,
    private val onClick: (BadgeProgression) -> Unit,
    private val currentItem: () -> Int,
    private val onAnimationCompleted: () -> Unit
) : PagerAdapter() {
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself, so identity comparison matches a page to
        // its key.
        return view === obj
    }

    override fun getCount(): Int {
        return badges.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val badge = LayoutInflater.from(context)
                .inflate(if (fullScreen) {
                    R.layout.summary_v3_badge_fullscreen
                } else {
                    R.layout.summary_v3_badge
                }, null)
        badge.tag = position.toString()
        renderPosition(badge, position)
        container.addView(badge)
        return badge
    }

    fun renderPosition(view: View, position: Int) {
        // The inflated layout must hold a BadgeImageView with id imageCover, or this cast throws.
        val imageView = view.findViewById<View>(R.id.imageCover) as BadgeImageView
        val shimmerView = view.findViewById<View>(R.id.shimmer_view_container) as ShimmerFrameLayout
        Timber.d("instantiateItem position : $position  - currentItem:${currentItem()}")

        // The callbacks capture position and look the badge up when they run. Setting
        // animationPlayed there makes the next render show the final image and shimmer.
        imageView.setBadge(
                badge = badges[position],
                canAnimate = currentItem() == position && canInteract,
                konfettiBurst = {
                    konfettiBurst()
                    shimmer(shimmerView)
                },
                onAnimationCompleted = {
                    badges[position].animationPlayed = true
                    onAnimationCompleted()
                })

        // Clearing the shimmer object as well as stopping it keeps a page that is not yet played
        // from showing a leftover highlight.
        when {
            badges[position].animationPlayed && canInteract -> shimmer(shimmerView)
            else -> {
                shimmerView.setShimmer(null)
                shimmerView.stopShimmer()
            }
        }

        imageView.visibility = getVisibility(true)
        imageView.setOnClickListener {
            // The badge is read from the list at click time, so an entry replaced in badges is
            // what onClick receives.
            onClick(badges[position])
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View?)
    }

    private fun shimmer(shimmerView: ShimmerFrameLayout) {
        // The highlight runs at full alpha over a 0.90 base, and each sweep lasts 1500 ms.
        val builder = Shimmer.AlphaHighlightBuilder()
        builder.setDirection(3)
                .setDuration(1500)
                .setHighlightAlpha(1.0f)
                .setBaseAlpha(0.90f)
        shimmerView.setShimmer(builder.build())
        shimmerView.startShimmer()
    }
}
