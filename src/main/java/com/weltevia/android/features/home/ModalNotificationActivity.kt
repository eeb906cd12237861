/*
 * Shows a modal notification as an animated overlay, built either from a notification passed in
 * the intent or from one fetched from the API by a "type" extra; with neither, the activity closes
 * at once. Both paths store the result in the notification field and then call
 * loadModalNotificationContent, which sets the layout, runs the fade and slide-in, logs a screen
 * event, fills the views, reports the notification as shown and wires both buttons. The primary
 * button routes by notification name. The secondary button and the back press fade the modal out
 * and then finish.
 */
package com.weltevia.android.features.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import com.weltevia.android.core.data.model.ModalNotification
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.utils.RoundedTransformation
import com.weltevia.android.core_ui.utils.RoundedTransformationTopModal
import com.weltevia.android.features.referral.ReferralDetailsActivity
import com.weltevia.android.legacy_core.R
import com.segment.analytics.Properties
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class ModalNotificationActivity : ParentActivity() {

    /**
     * Set in onCreate or on API success before content is loaded. The other methods read it and
     * return early when it is null.
     */
    private var notification: ModalNotification? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        when {
            // A parcelable extra takes precedence: when both extras are present, "type" is ignored
            // and no API call is made.
            intent != null && intent.getParcelableExtra<ModalNotification>(MODAL_NOTIFICATION) != null -> {
                notification = intent.getParcelableExtra(MODAL_NOTIFICATION)

                loadModalNotificationContent()
            }
            intent != null && Strings.notEmpty(intent.getStringExtra("type")) -> {
                intent.getStringExtra("type")?.let { loadNotification(it) }
            }
            else -> finish()
        }
    }

    /**
     * The request runs on the IO scheduler but is observed on the main thread because success
     * inflates and touches views. On error the activity finishes without showing anything.
     */
    private fun loadNotification(type: String) {
        disposables.add(
                apiService.getSpecificModalNotification(type)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { modalNotification ->
                                    notification = modalNotification

                                    loadModalNotificationContent()
                                },
                                {
                                    finish()
                                    Timber.e(it)
                                }))
    }

    private fun loadModalNotificationContent() {
        notification?.run {
            // Both fields are required: name drives analytics, the shown report and routing, and
            // cta is the primary button text. Finishing here happens before setContentView, so
            // nothing is ever drawn.
            if (name.isNullOrBlank() || cta.isNullOrBlank()) {
                this@ModalNotificationActivity.finish()
                return
            }

            // This is the only place the layout is set, so every later findViewById depends on
            // this line having run.
            setContentView(R.layout.activity_modal_notification)
            // The background fades to full opacity over 300 ms while the content scrolls in with
            // the slide_in animation.
            findViewById<View>(R.id.modal_notif_bg).animate().apply {
                alpha(1f)
                duration = 300
            }.start()
            val animSlideUp = AnimationUtils.loadAnimation(this@ModalNotificationActivity, R.anim.slide_in)
            animSlideUp.interpolator = AccelerateDecelerateInterpolator()
            findViewById<ScrollView>(R.id.modal_notif_content).startAnimation(animSlideUp)
            // The event carries the name as "type" plus every entry of the logging context, when
            // there is one.
            analyticsProvider.screen(
                    "notification-modal-view",
                    Properties().apply {
                        putValue("type", name)

                        loggingContext?.let { putAll(it) }
                    })
            fillModalNotificationContent()

            findViewById<TextView>(R.id.modal_notif_cancel).setOnClickListener { cancel() }
            findViewById<TextView>(R.id.modal_notif_ok).setOnClickListener { goDetails() }
        }
    }

    /**
     * The cover image takes precedence over the header image. For example, with both set, only the
     * cover is shown, fitted, center-cropped and rounded at the top corners. The header only
     * appears when there is no cover, and with neither, both image views are hidden.
     */
    private fun fillModalNotificationContent() {
        val currentNotification = notification ?: return

        when {
            !currentNotification.coverImage.isNullOrBlank() -> {
                findViewById<ImageView>(R.id.modal_notif_cover).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.modal_notif_img).visibility = View.GONE
                Picasso.get()
                        .load(currentNotification.coverImage)
                        .fit()
                        .centerCrop()
                        .transform(RoundedTransformationTopModal(resources.getDimensionPixelSize(R.dimen.round_corner_modal), 0, RoundedTransformationTopModal.CornerType.TOP))
                        .into(findViewById<ImageView>(R.id.modal_notif_cover))
            }
            !currentNotification.headerImage.isNullOrBlank() -> {
                findViewById<ImageView>(R.id.modal_notif_cover).visibility = View.GONE
                findViewById<ImageView>(R.id.modal_notif_img).visibility = View.VISIBLE
                Picasso.get()
                        .load(currentNotification.headerImage)
                        .transform(RoundedTransformation(this))
                        .into(findViewById<ImageView>(R.id.modal_notif_img))
            }

            else -> {
                findViewById<ImageView>(R.id.modal_notif_cover).visibility = View.GONE
                findViewById<ImageView>(R.id.modal_notif_img).visibility = View.GONE
            }
        }

        findViewById<TextView>(R.id.modal_notif_title).text = currentNotification.title
        findViewById<TextView>(R.id.modal_notif_subtitle).text = currentNotification.subtitle
        findViewById<TextView>(R.id.modal_notif_ok).text = currentNotification.cta

        // A null secondaryCta hides the cancel button, leaving the back press as the only way to
        // dismiss. An empty string still shows the button, with no text.
        currentNotification.secondaryCta?.let {
            findViewById<TextView>(R.id.modal_notif_cancel).text = it
        } ?: let {
            findViewById<TextView>(R.id.modal_notif_cancel).visibility = View.GONE
        }

        // This runs each time the content is filled, so the server gets one report per display.
        sendShown()
    }

    private fun sendShown() {
        val currentNotification = notification ?: return

        // name is non-blank here because loadModalNotificationContent returned early otherwise.
        // The result is ignored and failures are only logged.
        disposables.add(apiService.setModalNotificationShown(currentNotification.name!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { /* do nothing */ },
                        {
                            Timber.e(it, "Error send seen modal notification")
                        }
                ))
    }

    /**
     * Logs the tap, then routes by name. The three referral names differ only in the
     * originReferral value, and "guestPass" also clears the referral badge. Names not matched
     * below just close the modal.
     */
    private fun goDetails() {
        val currentNotification = notification ?: return

        analyticsProvider.track(
                "notification-modal-tap",
                Properties().apply {
                    putValue("type", currentNotification.name)

                    currentNotification.loggingContext?.let { putAll(it) }
                })

        when (currentNotification.name) {
            "guestPass" -> {
                analyticsProvider.originReferral = "reminder-modal"
                referral?.showBadge = false
                finish()
                startActivity(Intent(this, ReferralDetailsActivity::class.java))
                return
            }
            "guestPassProgramStart" -> {
                analyticsProvider.originReferral = "program-modal"
                finish()
                startActivity(Intent(this, ReferralDetailsActivity::class.java))
                return
            }
            "guestPassFiveStar" -> {
                analyticsProvider.originReferral = "post-workout-modal"
                finish()
                startActivity(Intent(this, ReferralDetailsActivity::class.java))
                return
            }
            "challengeTeamAssignment" -> {
                // The primary action runs only when present, and the modal finishes either way.
                currentNotification.primaryAction?.let { goNext(it) }
                finish()
                return
            }
            "onboarding" -> {
                finish()
                startActivity(questionnaireModuleNavigator.getQuestionnaireActivity(this, true))
                return
            }
        }

        finish()
    }

    /**
     * When the layout is not set yet, for example while the API request is still pending,
     * findViewById returns null and this returns without tracking or finishing.
     */
    private fun cancel() {
        val currentNotification = notification
        val modal = findViewById<View>(R.id.modal_notif_bg)
        val content = findViewById<ScrollView>(R.id.modal_notif_content)

        if (currentNotification == null
                || modal == null
                || content == null) return

        analyticsProvider.track(
                "notification-modal-skip",
                Properties().apply {
                    putValue("type", currentNotification.name)

                    currentNotification.loggingContext?.let { putAll(it) }
                })

        findViewById<View>(R.id.modal_notif_bg).animate().apply {
            alpha(0f)
            duration = 300
            // finish is delayed until the 300 ms fade ends, so the slide-out can play.
            withEndAction { finish() }
        }.start()

        val animSlideDown = AnimationUtils.loadAnimation(this, R.anim.slide_out)
        animSlideDown.interpolator = AccelerateDecelerateInterpolator()
        // fillAfter keeps the content in its slid-out position until finish, instead of snapping
        // back when the animation ends.
        animSlideDown.fillAfter = true
        content.startAnimation(animSlideDown)
    }

    /**
     * The back press goes through cancel, so it gets the same skip event and exit animation.
     */
    override fun onBackPressed() {
        cancel()
    }

    companion object {
        const val MODAL_NOTIFICATION = "modalNotification"
    }
}
