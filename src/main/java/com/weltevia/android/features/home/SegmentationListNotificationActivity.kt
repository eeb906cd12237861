/*
 * Shows a full-screen notification that asks the user to pick one recommended choice, then records
 * that choice and closes. onCreate reads the ModalNotification extra, and
 * loadModalNotificationContent validates it, sets the layout and logs a screen event.
 * fillModalNotificationContent then binds the texts, preselects recommended choices, installs the
 * choice list adapter and reports the notification as shown. Tapping the button runs goDetails,
 * which logs a tap, starts storing the chosen action's initial tab through sendInitialTab and then
 * calls cancel to animate out and finish. selectedChoice and selectedAction are the state shared
 * between the list callback and these later steps.
 */
package com.weltevia.android.features.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core.data.model.ModalNotification
import com.weltevia.android.core.data.model.RecommendedChoice
import com.weltevia.android.core.data.model.RecommendedStyle
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.utils.CONFETTI_SPEED
import com.weltevia.android.core_ui.utils.CONFETTI_TYPE
import com.weltevia.android.core_ui.utils.showKonfetti
import com.weltevia.android.legacy_core.R
import com.segment.analytics.Properties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import nl.dionsegijn.konfetti.KonfettiView

import timber.log.Timber

class SegmentationListNotificationActivity : ParentActivity() {

    private var notif: ModalNotification? = null
    /**
     * Read lazily from the intent and true when the extra is absent; false turns the background
     * plain white and is passed on to the list adapter.
     */
    private val isModal by lazy { intent.getBooleanExtra(IS_MODAL, true) }

    var selectedAction: CtaAction? = null
    var selectedChoice: RecommendedChoice? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both checks are needed because the extra may be present with a null value; with no
        // notification there is nothing to show, so the activity closes at once.
        if (intent.hasExtra("notification") && intent.getParcelableExtra<Parcelable>("notification") != null) {
            notif = intent.getParcelableExtra<Parcelable>("notification") as ModalNotification
            loadModalNotificationContent()
        } else {
            finish()
        }
    }

    private fun loadModalNotificationContent() {
        notif?.let {
            // A notification without a name or a button label closes before any layout is set, so
            // no screen event or shown report is sent for it.
            if (it.name.isNullOrBlank() || it.cta.isNullOrBlank()) {
                finish()
                return
            }

            setContentView(R.layout.activity_modal_segmentation_notification)

            // Fades the backdrop in over 300 ms while the content slides in; cancel runs the
            // reverse with the same duration.
            findViewById<View>(R.id.modal_notif_bg).animate().alpha(1f).setDuration(300).start()
            val slideIn =
                AnimationUtils.loadAnimation(this, R.anim.slide_in)
            val interpolator = AccelerateDecelerateInterpolator()
            slideIn.interpolator = interpolator
            findViewById<ScrollView>(R.id.modal_notif_content).startAnimation(slideIn)

            // The notification name goes in as "type", plus any logging context keys; goDetails
            // and cancel build the same base properties.
            val props = Properties()
            props.putValue("type", it.name)
            it.loggingContext?.let { it1 -> props.putAll(it1) }
            analyticsProvider.screen("notification-modal-view", props)

            fillModalNotificationContent()

            // If no choice was recommended or tapped, selectedAction is still null, and goDetails
            // then only logs and closes.
            findViewById<TextView>(R.id.modal_notif_ok).setOnClickListener {
                goDetails()
            }
        }
    }

    private fun fillModalNotificationContent() {
        notif?.let { modal ->

            if (!isModal) {
                findViewById<View>(R.id.modal_notif_bg).setBackgroundColor(Color.WHITE)
            }

            val konfettiView = findViewById<KonfettiView>(R.id.konfetti_view)
            konfettiView.showKonfetti(CONFETTI_TYPE.MUTLICOLOR, CONFETTI_SPEED.FAST)

            findViewById<TextView>(R.id.modal_notif_title).text = modal.title
            findViewById<TextView>(R.id.modal_notif_ok).text = modal.cta

            // A null subtitle hides the view; an empty string is still set as blank text.
            val subtitleText: String? = modal.subtitle
            if (subtitleText != null) {
                findViewById<TextView>(R.id.modal_notif_subtitle).text = subtitleText
            } else {
                findViewById<TextView>(R.id.modal_notif_subtitle).visibility = View.GONE
            }

            // When recommendedChoices is null, nothing is preselected and no adapter is set, but
            // the notification is still reported as shown.
            modal.recommendedChoices?.let { recommendedChoices ->

                for (recommendedChoice in recommendedChoices) {
                    // If several choices are recommended, the last one wins selectedChoice and
                    // selectedAction, but each keeps selected = true.
                    if (recommendedChoice.isRecommended == true) {
                        findViewById<TextView>(R.id.modal_notif_ok).isEnabled = true
                        selectedChoice = recommendedChoice
                        selectedAction = recommendedChoice.action
                        recommendedChoice.selected = true

                    }
                }


                val recommendationStyle: RecommendedStyle? = modal.recommendationStyle
                // Without a recommendation style no adapter is installed, although the
                // preselection above has already run.
                if (recommendationStyle != null) {

                    findViewById<RecyclerView>(R.id.modal_list_choices).adapter = RecommendedChoiceListAdapter(
                        recommendedChoices,
                        recommendationStyle,
                        isModal,
                        { it ->
                            selectedChoice = it
                            selectedAction = it.action
                            findViewById<TextView>(R.id.modal_notif_ok).isEnabled = true

                            // Clearing every flag before marking the tapped one leaves exactly one
                            // selected, including choices the recommendation loop marked; with A
                            // recommended and B tapped, A ends false and B true.
                            for (recommendedChoice in recommendedChoices) {
                                recommendedChoice.selected = false
                            }

                            it.selected = true

                            // Redraws the whole list so rows can rebind from the changed selected
                            // flags.
                            findViewById<RecyclerView>(R.id.modal_list_choices).adapter?.notifyDataSetChanged()
                        }
                    )
                }
            }

            sendShown()
        }
    }

    private fun sendShown() {
        // Success is ignored and an error is only logged; the subscription is added to
        // disposables.
        notif?.let { model ->
            disposables.add(
                apiService.setModalNotificationShown(model.name)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                        },
                        { err ->
                            Timber.e(err, "Error send seen modal notification")
                        }
                    )
            )
        }
    }

    private fun goDetails() {
        notif?.let {
            val props = Properties()
            props.putValue("type", it.name)
            it.loggingContext?.let { it1 -> props.putAll(it1) }
            // The chosen choice's logging context is merged last, so its keys replace notification
            // keys with the same name.
            selectedChoice?.let { it1 -> it1.loggingContext?.let { it1 -> props.putAll(it1) } }

            analyticsProvider.track("notification-modal-tap", props)

            selectedAction?.let {
                sendInitialTab(it)
            }

            // sendInitialTab only starts its request, so the exit animation begins while the
            // profile update may still be running.
            cancel()
        }
    }

    internal fun cancel() {
        // The view lookups return null until setContentView has run, and in that case this method
        // does nothing.
        if (notif != null && findViewById<View>(R.id.modal_notif_bg) != null && findViewById<ScrollView>(R.id.modal_notif_content) != null) {

            val props = Properties()
            props.putValue("type", notif!!.name)
            notif?.loggingContext?.let { it1 -> props.putAll(it1) }
            selectedChoice?.let { it1 -> it1.loggingContext?.let { it1 -> props.putAll(it1) } }
            // This skip event is also sent after a tap, because goDetails ends by calling cancel.
            analyticsProvider.track("notification-modal-skip", props)

            // finish waits for the end of the 300 ms fade so the exit animation is seen; fillAfter
            // keeps the content slid out until then.
            findViewById<View>(R.id.modal_notif_bg).animate().alpha(0f).setDuration(300).withEndAction { finish() }.start()
            val slideOut =
                AnimationUtils.loadAnimation(this, R.anim.slide_out)
            val interpolator = AccelerateDecelerateInterpolator()
            slideOut.interpolator = interpolator
            slideOut.fillAfter = true
            findViewById<ScrollView>(R.id.modal_notif_content).startAnimation(slideOut)
        }
    }

    /**
     * Back goes through cancel instead of finishing directly, so it gets the same event and exit
     * animation.
     */
    override fun onBackPressed() {
        cancel()
    }

    private fun sendInitialTab(it: CtaAction) {

        // initialTab wins; logInitialTab is used only when initialTab is null.
        val initialTab = it.initialTab ?: it.logInitialTab
        initialTab?.let { initialTab ->
            val body = HashMap<String, String>()
            body["initialTabSelection"] = initialTab
            apiService.updateProfile(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The local user and flag change only after the server accepts; on error
                        // neither is set.
                        userRepository.user?.let {
                            it.initialTabSelection = initialTab
                            userRepository.user = it
                        }
                        appSettings.didSelectSegmentationModalChoice = true
                        goNext(it)
                    },
                    { err ->
                        Timber.e(err, "Error updating initial tab selection")
                        // Navigation goes on whether or not the profile update succeeds.
                        goNext(it)
                    }
                )
        } ?: run {
            // No tab to store on the profile, continue right away
            appSettings.didSelectSegmentationModalChoice = true
            goNext(it)
        }
    }

    companion object {
        private const val IS_MODAL = "isModal"
        /**
         * Stores the notification under "notification", the key onCreate reads back, and the flag
         * under IS_MODAL.
         */
        fun newInstance(context: Context, modalNotification: ModalNotification, isModal: Boolean): Intent {
            val intent = Intent(context, SegmentationListNotificationActivity::class.java)
            intent.putExtra("notification", modalNotification as Parcelable)
            intent.putExtra(IS_MODAL, isModal)
            return intent
        }
    }
}
