/*
 * Shows the coach modal and reports the user's choice to the caller: onCreate fades and slides the
 * modal in, logs a screen view, loads the rounded top image and builds a subtitle with one bold,
 * primary-colored range. The OK button sets RESULT_OK with SHOULD_GO_COACH true, while the cancel
 * button and background tap set RESULT_CANCELED. Each then calls cancel, which animates out and
 * finishes when the 300 ms fade ends. Back presses call cancel without setting a result, so the
 * activity's default RESULT_CANCELED applies unless one was set earlier.
 */
package com.weltevia.android.features.home.wg2

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.utils.RoundedTransformationTopModal
import com.weltevia.android.legacy_core.R
import com.segment.analytics.Properties
import com.squareup.picasso.Picasso

class WG2CoachActivity : ParentActivity() {
    companion object {
        const val GO_BACK_COACH = 2456
        const val SHOULD_GO_COACH = "SHOULD_GO_COACH"
        /**
         * Boolean intent extra; when true, the cancel button shows the programs preview text
         * instead of its layout text.
         */
        const val IS_PROGRAMS = "isPrograms"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadModalNotificationContent()
    }

    private fun loadModalNotificationContent() {
        setContentView(R.layout.activity_modal_wg2_coach)

        findViewById<View>(R.id.modal_notif_bg).animate().alpha(1.0f).setDuration(300L).start()
        val slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in)
        slideIn.interpolator = AccelerateDecelerateInterpolator()
        findViewById<View>(R.id.modal_notif_content).startAnimation(slideIn)

        analyticsProvider.screen("notification-modal-view", Properties())
        Picasso.get().load(R.mipmap.wg_top_modal)
                .fit()
                .centerCrop()
                .transform(RoundedTransformationTopModal(resources.getDimensionPixelSize(R.dimen.round_corner_modal), 0, RoundedTransformationTopModal.CornerType.TOP))
                .into(findViewById<View>(R.id.modal_top_image) as ImageView)

        val text = SpannableString(getString(R.string.wg_subtitle))
        // A single empty state set matches every view state, so the span color stays the same
        // whether the view is pressed, focused or neither.
        val color = ColorStateList(
                arrayOf(IntArray(0)),
                intArrayOf(ContextCompat.getColor(this, R.color.colorPrimary))
        )
        // Null family and link colors and a size of -1 leave those attributes unchanged. The span
        // covers characters 34 to 47, so the subtitle string must be at least 48 characters long
        // or setSpan throws.
        text.setSpan(
                TextAppearanceSpan(null, Typeface.BOLD, -1, color, null),
                34, 48,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.modal_notif_subtitle).text = text
        if (intent.getBooleanExtra(IS_PROGRAMS, false)) {
            findViewById<View>(R.id.modal_notif_cancel).let {
                (it as TextView).text = getString(R.string.wg_preview_programs)
            }
        }
        findViewById<View>(R.id.modal_notif_cancel).setOnClickListener {
            // setResult comes before cancel because finish, run later from the fade end action,
            // delivers whatever result is stored at that time.
            setResult(Activity.RESULT_CANCELED)
            cancel()
        }
        findViewById<View>(R.id.modal_notif_bg).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            cancel()
        }
        findViewById<View>(R.id.modal_notif_ok).setOnClickListener {
            Intent().apply {
                putExtra(SHOULD_GO_COACH, true)
            }.also {
                setResult(Activity.RESULT_OK, it)
            }
            cancel()
        }
    }

    internal fun cancel() {
        findViewById<View>(R.id.modal_notif_bg).animate().alpha(0.0f).setDuration(300L)
                .withEndAction { finish() }
                .start()
        val slideOut = AnimationUtils.loadAnimation(this@WG2CoachActivity, R.anim.slide_out)
        slideOut.setInterpolator(AccelerateDecelerateInterpolator())
        slideOut.fillAfter = true
        findViewById<View>(R.id.modal_notif_content).startAnimation(slideOut)
    }

    override fun onBackPressed() {
        cancel()
    }
}
