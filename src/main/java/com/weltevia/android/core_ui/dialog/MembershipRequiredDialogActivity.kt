/*
 * Shows a membership-required prompt as an activity styled like a dialog. On create it fades the
 * background in and scales the card in with an overshoot. Every exit goes through the overridden
 * finish, which animates both views out and only then closes the activity. The first button runs
 * tryApptiv before closing, and the background and second button just close.
 */
package com.weltevia.android.core_ui.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.weltevia.android.core_ui.R
import com.weltevia.android.core_ui.base.MainAppCompatActivity

class MembershipRequiredDialogActivity : MainAppCompatActivity() {

    companion object {
        fun newInstance(context: Context) = Intent(context, MembershipRequiredDialogActivity::class.java)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_membership_required_dialog)

        // Only end values are animated, so the layout has to start these views transparent, with
        // the card scaled below 1, for the entrance to be visible.
        findViewById<View>(R.id.dialog_bg).animate().alpha(1F).setDuration(300).start()

        findViewById<ConstraintLayout>(R.id.dialog_card_view).animate()
            .alpha(1F)
            .scaleX(1F)
            .scaleY(1F)
            .setInterpolator(OvershootInterpolator())
            .setDuration(300)
            .start()

        findViewById<View>(R.id.dialog_bg).setOnClickListener { finish() }

        findViewById<TextView>(R.id.cta_1).setOnClickListener {
            tryApptiv()
            finish()
        }

        findViewById<TextView>(R.id.cta_2).setOnClickListener { finish() }
    }

    private fun tryApptiv() {
        // The lower-price dialog opens only when canShowTimerScreen is true and a user exists who
        // is not an active member. Every other case, including a null user, falls through to the
        // subscribe intent.
        if (timerScreenViewModel.canShowTimerScreen()) {
            val user = userRepository.getUser()
            if (user != null && !user.isActiveMember) {
                startActivity(intentFactory.newLowerPriceDialogIntent())
                overridePendingTransition(R.anim.slide_in, R.anim.stay)
                return
            }
        }
        startActivity(intentFactory.newSubscribeIntent())
    }

    override fun finish() {
        // Passing zero for both animations disables the window transition, so only the view
        // animations below are seen.
        overridePendingTransition(0, 0)
        findViewById<View>(R.id.dialog_bg).animate()
            .alpha(0F)
            .setDuration(300)
            .start()

        findViewById<ConstraintLayout>(R.id.dialog_card_view).animate()
            .alpha(0F)
            .scaleX(0.7F)
            .scaleY(0.7F)
            .setInterpolator(AccelerateInterpolator())
            .setDuration(300)
            .withEndAction {
                // Calls the superclass finish after the 300 ms exit animation; calling this
                // class's finish here would start the exit animation again.
                super.finish()
            }
            .start()
    }
}
