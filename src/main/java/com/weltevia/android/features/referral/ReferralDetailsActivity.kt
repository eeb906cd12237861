/*
 * Shows the referral promo screen and sends the user's SMS or email choice to a sender. On create
 * it builds the view model through the factory, animates the content in, fills the views from the
 * referral details stream and subscribes to the referral-start stream. The email and SMS buttons
 * only ask the view model to load content and call its onStart methods. Actual sending begins only
 * when observeReferralStart emits a client type with content. All subscriptions are tied to
 * disposables. An invite sent through a chooser triggers a badge check when the activity is
 * destroyed.
 */
package com.weltevia.android.features.referral

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.weltevia.android.core.data.managers.BadgeManager
import com.weltevia.android.core.data.model.ReferralContent
import com.weltevia.android.core.data.model.ReferralDetails
import com.weltevia.android.core.util.autoDispose
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.features.referral.mailclient.MailClientActivity
import com.weltevia.android.legacy_core.R
import com.segment.analytics.Properties
import timber.log.Timber

class ReferralDetailsActivity : ParentActivity() {

    /**
     * Assigned first thing in onCreate, before any subscription or click listener can read it.
     */
    lateinit var viewModel: ReferralDetailsViewModel
    /**
     * Set only by the system email and SMS paths, not by in-app mail; onDestroy reads it.
     */
    private var wasInviteSent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(
            this,
            ReferralDetailsVMFactory(
                apiService,
                analyticsProvider
            )
        ).get(ReferralDetailsViewModel::class.java)
        // Must precede animateContentIn and every findViewById below, which need the inflated
        // layout.
        setContentView(R.layout.activity_referral_details)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        animateContentIn()

        // The shown event is sent only after the views are filled; on error it is only logged and
        // the views keep their layout defaults.
        viewModel.getReferralDetails()
            .subscribe(
                { details ->
                    fillContent(details)
                    viewModel.sendShown()
                },
                { e ->
                    Timber.e("Non-fatal error happened in ReferralDetailsViewModel.getReferralDetails")
                    Timber.e(e)
                }
            )
            .autoDispose(disposables)

        // The first value of each pair picks the sender, and the second is the content it sends.
        viewModel.observeReferralStart()
            .subscribe(
                { pair ->
                    when(pair.first) {
                        ReferralClientType.IN_APP -> startInAppEmail(pair.second)
                        ReferralClientType.SYSTEM -> startSystemEmail(pair.second)
                        ReferralClientType.SMS -> startSMS(pair.second)
                    }
                },
                { e ->
                    Timber.e("Non-fatal error happened in ReferralDetailsViewModel.observeReferralStart")
                    Timber.e(e)
                }
            )
            .autoDispose(disposables)

        findViewById<AppCompatTextView>(R.id.refer_details_sms).setOnClickListener { sendSms() }
        findViewById<AppCompatTextView>(R.id.refer_details_email).setOnClickListener { sendEmail() }
        findViewById<AppCompatImageView>(R.id.refer_details_close).setOnClickListener { close() }
    }

    /**
     * Loads the email content first and checks the contacts permission only on success; on failure
     * it only logs, and no email starts.
     */
    private fun sendEmail() {
        viewModel.loadEmailReferral()
            .subscribe(
                { tryInAppEmail() },
                { e ->
                    Timber.e("Non-fatal error happened in ReferralDetailsViewModel.sendEmail")
                    Timber.e(e)
                }
            )
            .autoDispose(disposables)
    }

    /**
     * SMS needs no permission, so a successful load goes straight to onStartSMS.
     */
    private fun sendSms() {
        viewModel.loadSMSReferral()
            .subscribe(
                { viewModel.onStartSMS() },
                { e ->
                    Timber.e("Non-fatal error happened in ReferralDetailsViewModel.sendSms")
                    Timber.e(e)
                }
            )
            .autoDispose(disposables)
    }

    private fun close() {
        finish()
    }

    /**
     * There are three outcomes. Granted starts in-app mail. Denied with a rationale shows the
     * dialog. Denied without one asks the system, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private fun tryInAppEmail() {
        val permission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_CONTACTS)
        if (permission == PackageManager.PERMISSION_DENIED) {
            val isPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.READ_CONTACTS)
            when {
                isPermissionRationale -> showPermissionRationale()
                // The two branches cover both boolean values, so a denied permission always leads
                // to the dialog or a request.
                isPermissionRationale.not() ->
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.READ_CONTACTS),
                        0
                    )
            }
        } else if(permission == PackageManager.PERMISSION_GRANTED) {
            viewModel.onStartInAppEmail()
        }
    }

    /**
     * OK asks for the permission again, and No falls back to the system chooser. Cancelling by
     * back or an outside tap calls neither, so no email starts.
     */
    private fun showPermissionRationale() {
        analyticsProvider.track("contact-modal-view")
        AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
            .setTitle(R.string.referral_contact_list_permission_rationale_title)
            .setMessage(R.string.referral_contact_list_permission_rationale_message)
            .setCancelable(true)
            .setPositiveButton(R.string.ok) { di: DialogInterface, _: Int ->
                analyticsProvider.track("contact-modal-connect")
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    0
                )
                di.dismiss()
            }
            .setNegativeButton(R.string.no) { di: DialogInterface, _: Int ->
                viewModel.onStartSystemEmail()
                di.dismiss()
            }
            .show()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from a chooser or from the mail screen, so the
        // screen event can be sent many times per visit.
        analyticsProvider.screen("sendGuestPass", Properties().putValue("click-source", analyticsProvider.originReferral))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first permission is checked, and the request code is ignored. Any result that
        // is not granted falls back to system email. For example, a request cancelled with an
        // empty grantResults gives null, which takes the else branch. An empty permissions array
        // does nothing.
        when(permissions.firstOrNull()) {
            Manifest.permission.READ_CONTACTS -> {
                when(grantResults.firstOrNull()) {
                    PackageManager.PERMISSION_GRANTED -> viewModel.onStartInAppEmail()
                    else -> viewModel.onStartSystemEmail()
                }
            }
        }
    }

    /**
     * Does not set wasInviteSent, so the in-app path alone never triggers the badge check here.
     */
    private fun startInAppEmail(content: ReferralContent) {
        startActivity(MailClientActivity.launchIntent(this, content, true))
    }

    private fun startSystemEmail(content: ReferralContent) {
        // Set before the chooser opens, so it stays true even if the user backs out without
        // sending.
        wasInviteSent = true
        ShareCompat.IntentBuilder.from(this)
            .setType("text/html")
            .setSubject(content.subject)
            .setText(content.content)
            .setChooserTitle("Send Email")
            .startChooser()
    }

    private fun startSMS(content: ReferralContent) {
        // Set before the chooser opens, just as on the email path.
        wasInviteSent = true
        ShareCompat.IntentBuilder.from(this)
            .setType("text/plain")
            .setText(content.content)
            .setChooserTitle("Send Sms")
            .startChooser()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on each destroy of this instance, including one caused by a configuration change
        // after a chooser was opened.
        if(wasInviteSent) badgeManager.getEarnedBadges(BadgeManager.TriggerType.USER_REFERRAL)
    }

    private fun fillContent(details: ReferralDetails) {
        findViewById<AppCompatTextView>(R.id.refer_details_title).text = details.promoTitle
        findViewById<AppCompatTextView>(R.id.refer_details_desc).text = details.promoDescription
        findViewById<AppCompatTextView>(R.id.refer_details_page_title).text = details.title
        // The counts are numbers, so they are turned into strings for the text views.
        findViewById<AppCompatTextView>(R.id.refer_details_redeem_count).text = "${details.redemptionCount}"
        findViewById<AppCompatTextView>(R.id.refer_details_redeem_text).text = details.redemptionText
        findViewById<AppCompatTextView>(R.id.refer_details_remain_count).text = "${details.remainingCount}"
        findViewById<AppCompatTextView>(R.id.refer_details_remain_text).text = details.remainingText
        findViewById<AppCompatTextView>(R.id.refer_details_sms).text = details.smsCta
        findViewById<AppCompatTextView>(R.id.refer_details_email).text = details.emailCta
        // With nothing remaining, both buttons are hidden, so no new invite can start. Any other
        // count leaves their visibility as the layout set it.
        if(details.remainingCount == 0) {
            findViewById<AppCompatTextView>(R.id.refer_details_email).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.refer_details_sms).visibility = View.GONE
        }
    }

    private fun animateContentIn() {
        // The background fade and the content slide-in run at the same time, not one after the
        // other.
        findViewById<View>(R.id.refer_details_bg).animate().alpha(1f).setDuration(300L).start()
        val slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in)
        slideIn.interpolator = AccelerateDecelerateInterpolator()
        findViewById<ScrollView>(R.id.refer_details_content).startAnimation(slideIn)
    }
}
