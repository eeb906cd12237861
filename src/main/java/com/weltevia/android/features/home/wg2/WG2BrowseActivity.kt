/*
 * Shows a full-screen modal that reuses the coach modal layout to point the user to browsing:
 * onCreate fades in the background, slides in the content, logs a screen view and sets the title
 * and call-to-action text with the cancel button hidden. Background taps, the OK button and the
 * back key all go through cancel, which animates out and calls goBrowse once the 300 ms fade ends.
 * goBrowse sets RESULT_OK with SHOULD_GO_BROWSE true and finishes, so each of these dismissal
 * paths reports that result.
 */
package com.weltevia.android.features.home.wg2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.utils.RoundedTransformationTopModal
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.legacy_core.R
import com.segment.analytics.Properties
import com.squareup.picasso.Picasso

class WG2BrowseActivity : ParentActivity() {
    companion object {
        val GO_BACK_BROWSE = 2457
        val SHOULD_GO_BROWSE = "SHOULD_GO_BROWSE"
    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadModalNotificationContent()
    }

    private fun loadModalNotificationContent() {
        setContentView(R.layout.activity_modal_wg2_coach)

        findViewById<View>(R.id.modal_notif_bg).animate().alpha(1.0f).setDuration(300L).start()
        val slideIn = AnimationUtils.loadAnimation(this@WG2BrowseActivity, R.anim.slide_in)
        slideIn.setInterpolator(AccelerateDecelerateInterpolator())
        findViewById<View>(R.id.modal_notif_content).startAnimation(slideIn)

        // The also block runs after the screen call and ignores its return value, so it only
        // orders the UI setup after logging.
        analyticsProvider.screen("notification-modal-view", Properties())
                .also {
                    Picasso.get().load(R.mipmap.wg_top_modal)
                            .fit()
                            .centerCrop()
                            .transform(RoundedTransformationTopModal(resources.getDimensionPixelSize(R.dimen.round_corner_modal), 0, RoundedTransformationTopModal.CornerType.TOP))
                            .into(findViewById<View>(R.id.modal_top_image) as ImageView)
                    findViewById<TextView>(R.id.modal_notif_title).apply {
                        text = getString(R.string.wg_browse_title)
                        // setTextSize with a plain float uses scaled pixels, so this is 24 sp.
                        textSize = 24F
                    }
                    findViewById<View>(R.id.modal_notif_subtitle).visibility = View.GONE
                    findViewById<View>(R.id.modal_notif_padding).visibility = View.VISIBLE

                    findViewById<View>(R.id.modal_notif_ok).apply {
                        (this as TextView).text = getString(R.string.wg_browse_cta)
                    }
                    findViewById<View>(R.id.modal_notif_cancel).visibility = getVisibility(false)
                    findViewById<View>(R.id.modal_notif_bg).setOnClickListener { cancel() }
                    findViewById<View>(R.id.modal_notif_ok).setOnClickListener { cancel() }
                }
    }

    /**
     * Only reached from cancel's fade end action, so the result is set and the activity finished
     * after the exit animation.
     */
    internal fun goBrowse() {
        Intent().apply {
            putExtra(SHOULD_GO_BROWSE, true)
        }.also {
            setResult(Activity.RESULT_OK, it)
        }
        finish()
    }

    internal fun cancel() {
        findViewById<View>(R.id.modal_notif_bg).animate().alpha(0.0f).setDuration(300L)
                .withEndAction { goBrowse() }.start()
        val slideOut = AnimationUtils.loadAnimation(this@WG2BrowseActivity, R.anim.slide_out)
        slideOut.setInterpolator(AccelerateDecelerateInterpolator())
        // fillAfter keeps the content at its slid-out position until finish, instead of snapping
        // back when the animation ends.
        slideOut.fillAfter = true
        findViewById<View>(R.id.modal_notif_content).startAnimation(slideOut)
    }

    override fun onBackPressed() {
        cancel()
    }
}
