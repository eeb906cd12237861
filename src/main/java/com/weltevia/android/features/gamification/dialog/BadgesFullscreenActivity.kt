/*
 * Shows a full-screen carousel of the badges passed in through the intent, with confetti and a
 * close button. onCreate reads the BadgesListResponse lazily from the extras. When the response or
 * its badge list is missing, it shows an error toast and finishes. Otherwise it fills the carousel
 * and marks the first progression of each badge as seen. Taps on a carousel badge go to handleCta,
 * which either opens a BadgeFragment or hands the action to goNext.
 */
package com.weltevia.android.features.gamification.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import com.weltevia.android.core.data.model.ActionType
import com.weltevia.android.core.data.model.BadgeProgression
import com.weltevia.android.core.data.model.BadgesListResponse
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.features.gamification.details.BadgeFragment
import com.weltevia.android.features.gamification.summary.BadgetCarouselFullView
import com.weltevia.android.legacy_core.R

class BadgesFullscreenActivity : ParentActivity() {

    companion object {

        const val BADGES = "badges"

        /**
         * The response travels as a Parcelable extra under BADGES, which the lazy badges property
         * reads back in onCreate.
         */
        fun newInstance(context: Context, response: BadgesListResponse) = Intent(context, BadgesFullscreenActivity::class.java).apply {
            putExtra(BADGES, response)
        }

    }

    private val badges: BadgesListResponse? by lazy {
        intent.getParcelableExtra<BadgesListResponse?>(BADGES)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_badges_fullscreen)

        if (badges == null || badges?.badges == null) {
            showToast(R.string.error_server_error)
            finish()
        } else {
            findViewById<BadgetCarouselFullView>(R.id.badgesView).showKonfetti()
            findViewById<BadgetCarouselFullView>(R.id.badgesView).setBadges(true, badges!!.badges, true, analyticsProvider) {
                handleCta(it)
            }
            findViewById<AppCompatImageView>(R.id.close_btn).setOnClickListener {
                finish()
            }
            badgeManager.setBadgesAsSeen(badges!!.badges.map {
                it.progression.first()
            })
        }
    }

    /**
     * The badge's own action wins, and the last progression's action is used only when it is null.
     * For SHOW_BADGES_CARD the user id falls back to the current user. If the action id is null,
     * or both user ids are null, nothing is shown. Any other action type goes to goNext.
     */
    private fun handleCta(badge: BadgeProgression) {
        val ctaAction = if (badge.action != null) badge.action else badge.progression.last().action
        ctaAction?.let {
            if (it.type == ActionType.SHOW_BADGES_CARD) {
                val userId = it.userId ?: userRepository.user?.id
                if (it.id != null && userId != null) {
                    BadgeFragment.newInstance(it.id!!, userId, badge.progression.last(), it.viewAsEarned)
                        .show(supportFragmentManager, "badge-info")
                }
            } else {
                goNext(it)
            }
        }
    }

}
