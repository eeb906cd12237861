/*
 * Shows a modal that lets the user pick one choice from a ModalNotification passed in as a
 * parcelable extra. onCreate checks the extra, then loadModalNotificationContent checks name and
 * cta, inflates the layout, animates it in, logs a screen event and fills in the content. Filling
 * the content also reports the modal as shown. Picking a choice stores its action and enables the
 * confirm button. Confirming logs a tap, sends any initial tab and then calls cancel, which fades
 * the modal out and finishes. Back press goes through cancel too.
 */
package com.weltevia.android.features.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ScrollView
import android.widget.TextView

import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core.data.model.ModalNotification
import com.weltevia.android.core.data.room.user.data.WelteviaUser
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.legacy_core.R
import com.segment.analytics.Properties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

import java.util.HashMap

class ChoiceListNotificationActivity : ParentActivity() {

    companion object {
        const val NOTIFICATION = "notification"
        /**
         * Builds the launch intent; onCreate finishes right away if this extra is missing or null.
         */
        fun newInstance(context: Context, modalNotification: ModalNotification): Intent {
            val intent = Intent(context, ChoiceListNotificationActivity::class.java)
            intent.putExtra(NOTIFICATION, modalNotification)
            return intent
        }
    }

    private var notif: ModalNotification? = null
    /**
     * Set by the latest choice tap; it stays null until a choice is picked.
     */
    internal var selectedAction: CtaAction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when {
            intent.hasExtra(NOTIFICATION) && intent.getParcelableExtra<Parcelable?>(NOTIFICATION) != null -> {
                notif = intent.getParcelableExtra(NOTIFICATION)
                loadModalNotificationContent()
            }
            else -> finish()
        }
    }

    private fun loadModalNotificationContent() {
        notif?.let {
            // A blank name or cta finishes the activity without inflating any layout.
            if (!it.name.isNullOrBlank() && !it.cta.isNullOrBlank()) {
                setContentView(R.layout.activity_modal_choice_list_notification)
                findViewById<View>(R.id.modal_notif_bg).animate().alpha(1f).setDuration(300).start()

                val slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                }

                findViewById<ScrollView>(R.id.modal_notif_content).startAnimation(slideIn)
                // Because putAll runs after putValue, a "type" key inside loggingContext replaces
                // the notification name.
                analyticsProvider.screen("notification-modal-view", Properties()
                        .apply {
                            putValue("type", it.name)
                            it.loggingContext?.run { putAll(this) }
                        })

                fillModalNotificationContent()

                findViewById<TextView>(R.id.modal_notif_ok).setOnClickListener { goDetails() }
                findViewById<TextView>(R.id.modal_notif_cancel).setOnClickListener { cancel() }
            } else {
                finish()
            }
        }
    }

    private fun fillModalNotificationContent() {
        notif?.let {

            findViewById<TextView>(R.id.modal_notif_title).text = it.title
            findViewById<TextView>(R.id.modal_notif_ok).text = it.cta
            // A missing secondary CTA or subtitle hides that view instead of leaving layout text
            // in it.
            it.secondaryCta?.let { findViewById<TextView>(R.id.modal_notif_cancel).text = it }
                    ?: run { findViewById<TextView>(R.id.modal_notif_cancel).visibility = View.GONE }

            it.subtitle?.let { findViewById<TextView>(R.id.modal_notif_subtitle).text = it }
                    ?: run { findViewById<TextView>(R.id.modal_notif_subtitle).visibility = View.GONE }

            it.choices?.let { choices ->
                findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.modal_list_choices).adapter =
                        ChoiceListAdapter(choices) {
                            // Here `it` is the tapped Choice, and its action becomes the one used
                            // on confirm.
                            selectedAction = it.action
                            findViewById<TextView>(R.id.modal_notif_ok).isEnabled = true
                            // Clears the selection flag on every choice in the shared list and
                            // sets it on the tapped one, so only one stays selected. Every row is
                            // then rebound so the old row loses its highlight.
                            choices.forEach {
                                it.selected = false
                            }
                            it.selected = true
                            findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.modal_list_choices)
                                    .adapter?.notifyDataSetChanged()
                        }
            }
            // Called once per fill, and only when the content is valid. Errors are only logged and
            // a successful call does nothing.
            sendShown()
        }
    }

    private fun sendShown() {
        notif?.let {
            disposables.add(apiService.setModalNotificationShown(it.name)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}) { Timber.e(it, "Error send seen modal notification") })
        }
    }

    private fun goDetails() {
        notif?.let {
            analyticsProvider.track("notification-modal-tap", Properties()
                    .apply {
                        putValue("type", it.name)
                        it.loggingContext?.run { putAll(this) }
                    })

            // Without a picked choice, confirming only logs and closes.
            selectedAction?.let {
                sendInitialTab(it)
            }
            // cancel also logs "notification-modal-skip", so confirming records both a tap and a
            // skip.
            cancel()
        }
    }

    private fun cancel() {
        notif?.let {
            // cancel does nothing unless both modal views are found.
            if (findViewById<View>(R.id.modal_notif_bg) != null
                    && findViewById<ScrollView>(R.id.modal_notif_content) != null) {
                analyticsProvider.track("notification-modal-skip", Properties()
                        .apply {
                            putValue("type", it.name)
                            it.loggingContext?.run { putAll(this) }
                        })

                // finish runs when the 300 ms fade ends, not when the slide-out ends.
                findViewById<View>(R.id.modal_notif_bg).animate().alpha(0f).setDuration(300)
                        .withEndAction { finish() }.start()

                val slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    // fillAfter keeps the content in its slid-out position until the activity
                    // closes.
                    fillAfter = true
                }

                findViewById<ScrollView>(R.id.modal_notif_content).startAnimation(slideOut)
            }
        }
    }

    override fun onBackPressed() {
        cancel()
    }

    private fun sendInitialTab(tab: CtaAction) {
        val params: HashMap<String, String> = HashMap()
        // initialTab is used when present, otherwise logInitialTab; if both are null, the method
        // goes straight to goNext.
        val initialTab = tab.initialTab ?: tab.logInitialTab
        initialTab?.let {
            params["initialTabSelection"] = it
            // When a tab value exists, goNext runs from the success or the error callback of the
            // profile update, after the cached user's initialTabSelection has been updated on
            // success. The early return then skips the final goNext call.
            if (apiService.updateProfile(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                userRepository.getUser()?.let{ user: WelteviaUser ->
                                    user.initialTabSelection = it
                                    userRepository.setUser(user)
                                }
                                goNext(tab)
                            }) { error ->
                                Timber.e(error, "Error updating initial tab selection")
                                goNext(tab)
                            }!=null) {
                return
            }
        }

        goNext(tab)
    }

}
