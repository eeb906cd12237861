/*
 * setBadges puts a BadgesAdapter, a CarouselEffectTransformer and a page listener on the pager,
 * then shows the current badge. Each later page change goes through showBadge, which sets the
 * title, fades the background from lastColor and logs a view event. Calling setBadges again
 * replaces the adapter and the listener.
 */
package com.weltevia.android.features.gamification.summary

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.model.BadgeProgression
import com.weltevia.android.core_ui.utils.CONFETTI_TYPE
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.core_ui.utils.showKonfetti
import com.weltevia.android.core_ui.utils.showKonfettiSmallBurst
import com.weltevia.android.legacy_core.R
import com.segment.analytics.Properties
import nl.dionsegijn.konfetti.KonfettiView

/**
 * Carousel of earned badges: the summary header, and with BadgetCarouselFullView the fullscreen
 * celebration. The shown badge animates its progression, the background takes its colour, and
 * a tap on it goes to onClick. source names the screen in the analytics events.
 */
open class BadgetCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    layout: Int = R.layout.view_bagdes_carousel,
    private val source: String = "summary"
) : FrameLayout(context, attrs, defStyle) {

    private val pager: ViewPager
    private val konfetti: KonfettiView
    /**
     * The next fade starts from this colour, so the first fade starts from transparent.
     */
    private var lastColor = Color.TRANSPARENT

    init {
        // The layout is a parameter, so subclasses can inflate another one, but it must contain
        // the same view ids.
        LayoutInflater.from(context).inflate(layout, this, true)
        pager = findViewById(R.id.badgesPager)
        konfetti = findViewById(R.id.konfetti)
    }

    /**
     * The offline look hides the carousel and shows offline_msg in its place.
     */
    fun setOffline(offline: Boolean) {
        pager.visibility = getVisibility(!offline)
        findViewById<View>(R.id.carousel_subtitle).visibility = getVisibility(!offline)
        findViewById<View>(R.id.badge_title).visibility = getVisibility(!offline)
        findViewById<View>(R.id.offline_msg).visibility = getVisibility(offline)
    }

    open fun setSubtitle(plural: Boolean) {
        findViewById<TextView>(R.id.carousel_subtitle).text =
            context.getString(if (plural) R.string.summary_badges_subtitle else R.string.summary_badge_subtitle)
    }

    fun showKonfetti() {
        konfetti.showKonfetti(CONFETTI_TYPE.MULTICOLOR_V2)
    }

    fun setBadges(
        canInteract: Boolean,
        badges: List<BadgeProgression>,
        fullScreen: Boolean,
        analyticsProvider: AnalyticsProvider,
        onClick: (BadgeProgression) -> Unit
    ) {
        // The subtitle is plural for two or more badges, and singular for one or none.
        setSubtitle(badges.size > 1)
        // The adapter gets a copy of the list. currentItem is a lambda, so it reads the pager's
        // page when it is called.
        val adapter = BadgesAdapter(
            context,
            badges.toMutableList(),
            canInteract,
            fullScreen,
            konfettiBurst = { showKonfettiSmallBurst(konfetti, pager, CONFETTI_TYPE.MULTICOLOR_V2) },
            onClick = onClick,
            currentItem = { pager.currentItem },
            onAnimationCompleted = {}
        )
        // Two pages stay built on each side of the current one.
        pager.offscreenPageLimit = 2
        pager.setPageTransformer(false, CarouselEffectTransformer(fullScreen))
        pager.adapter = adapter
        // Removes the listener from an earlier setBadges, so each page change is handled once.
        pager.clearOnPageChangeListeners()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // A page built while it was a neighbour is rendered again so that it animates now.
                pager.findViewWithTag<View>(position.toString())?.let { adapter.renderPosition(it, position) }
                // position indexes badges, the same list the adapter copied.
                showBadge(badges[position], analyticsProvider)
            }
        })
        // No page change fires for the initial page, so it is shown here. An empty list shows
        // nothing and logs nothing.
        if (badges.isNotEmpty()) showBadge(badges[pager.currentItem], analyticsProvider)
    }

    private fun showBadge(badge: BadgeProgression, analyticsProvider: AnalyticsProvider) {
        // The last progression step is shown. last() throws on an empty progression.
        val shown = badge.progression.last()
        findViewById<TextView>(R.id.badge_title).text = shown.name
        animateBackgroundColor(lastColor, shown.getColor())
        lastColor = shown.getColor()
        analyticsProvider.track("badge-carousel-view", Properties().apply {
            put("click-source", source)
            // loggingContext is added after click-source and overwrites it on a shared key.
            badge.loggingContext?.let { putAll(it) }
        })
    }
}
