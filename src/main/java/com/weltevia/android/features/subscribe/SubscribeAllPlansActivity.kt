/*
 * Builds an all-plans subscription screen from data loaded through apiService. The request runs on
 * the io scheduler and delivers on the main thread, where the callback fills the title, up to
 * three bullets and the yearly and monthly prices, and wires the buttons. The subscription is kept
 * in the inherited disposables. If the load fails, the activity finishes. Plan, close, restore and
 * terms buttons get their listeners only after a successful load, so before that they do nothing.
 * onResume records a screen event each time the activity returns to the foreground. finish records
 * a close event.
 */
package com.weltevia.android.features.subscribe

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.weltevia.android.core.util.BillingUtils
import com.weltevia.android.core.util.Utils
import com.weltevia.android.legacy_core.R
import com.segment.analytics.Properties
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SubscribeAllPlansActivity : BillingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_subscribe_allplans)

        // The back button goes through finish, so it also logs the close event.
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }

        // View updates happen in this callback, so it must stay on the main thread. The error
        // branch closes the screen through finish, which also logs a close.
        disposables.add(apiService
                .getSubScreenV4()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ screen ->
                    screen.viewData?.let { viewData ->
                        viewData.planPicker?.let { planPicker ->
                            findViewById<TextView>(R.id.title_allplans).apply {
                                text = planPicker.title
                            }

                            // Bullets map by index to three fixed slots, and any after the third
                            // are ignored. For example, two bullets fill slots 1 and 2, and slot 3
                            // keeps its layout content. Each text is merged with its emphasized
                            // part by Utils.getEmphasizedText and then parsed as HTML.
                            planPicker.bullets?.let { bullets ->
                                if (!bullets.isEmpty()) {
                                    findViewById<TextView>(R.id.bullet_1).apply {
                                        text = HtmlCompat.fromHtml(Utils.getEmphasizedText(bullets[0].text, bullets[0].emphasizedText), HtmlCompat.FROM_HTML_MODE_LEGACY)
                                    }

                                    bullets[0].icon?.let {
                                        // An icon loads only when its URL is non-null, scaled to
                                        // the size of its ImageView.
                                        Picasso.get().load(it).fit().into(findViewById<ImageView>(R.id.bullet_icon_1))
                                    }
                                }

                                if (bullets.size > 1) {
                                    findViewById<TextView>(R.id.bullet_2).apply {
                                        text = HtmlCompat.fromHtml(Utils.getEmphasizedText(bullets[1].text, bullets[1].emphasizedText), HtmlCompat.FROM_HTML_MODE_LEGACY)
                                    }

                                    bullets[1].icon?.let {
                                        Picasso.get().load(it).fit().into(findViewById<ImageView>(R.id.bullet_icon_2))
                                    }
                                }

                                if (bullets.size > 2) {
                                    findViewById<TextView>(R.id.bullet_3).apply {
                                        text = HtmlCompat.fromHtml(Utils.getEmphasizedText(bullets[2].text, bullets[2].emphasizedText), HtmlCompat.FROM_HTML_MODE_LEGACY)
                                    }

                                    bullets[2].icon?.let {
                                        Picasso.get().load(it).fit().into(findViewById<ImageView>(R.id.bullet_icon_3))
                                    }
                                }

                            }
                        }
                    }

                    // Close opens the home screen but does not call finish here, so no close event
                    // is logged.
                    findViewById<ImageView>(R.id.close).setOnClickListener {
                        startActivity(intentFactory.newHomeIntent())
                    }

                    // This listener is set even when there is no yearly plan, and it reads the
                    // plan again at tap time; with no plan, a tap does nothing.
                    findViewById<RelativeLayout>(R.id.annual).setOnClickListener {
                        screen.viewData?.plans?.yearly?.let { yearly ->
                            subscribeClickListener.onSubscribeClick(yearly)
                        }
                    }

                    findViewById<RelativeLayout>(R.id.monthly).setOnClickListener {
                        screen.viewData?.plans?.monthly?.let { monthly ->
                            subscribeClickListener.onSubscribeClick(monthly)
                        }
                    }

                    findViewById<TextView>(R.id.footer_restore_purchase).setOnClickListener {
                        restorePurchases()
                    }

                    findViewById<TextView>(R.id.footer_terms).setOnClickListener {
                        openUrl(getString(R.string.weltevia_tos))
                    }

                    // The price text is built from the sub_ap_price template, the yearly plan and
                    // appConfig. If there is no yearly plan, the view keeps its layout text.
                    screen.viewData?.plans?.yearly?.let { yearly ->
                        findViewById<TextView>(R.id.yearly_price).apply {
                            text = BillingUtils.dynamicPricingWithSavings(getString(R.string.sub_ap_price), yearly, yearly, appConfig)
                        }
                    }

                    screen.viewData?.plans?.monthly?.let { monthly ->
                        findViewById<TextView>(R.id.monthly_price).apply {
                            text = BillingUtils.dynamicPricingWithSavings(getString(R.string.sub_ap_price), monthly, monthly, appConfig)
                        }
                    }

                }, { finish() }))
    }

    /**
     * This runs on every resume, not only the first, so the sub type and screen event are recorded
     * again each time.
     */
    override fun onResume() {
        super.onResume()
        analyticsProvider.setSubType("trialTransparencyAllPlans")
        analyticsProvider.screen("trialTransparency", Properties().putValue("subSource", analyticsProvider.playSource)
                .putValue("type", "trialTransparencyAllPlans"))
    }

    /**
     * Unlike SubscribeActivity, this logs the close event and never opens the lower-price dialog.
     */
    override fun finish() {
        analyticsProvider.track("subscriptionClose", Properties()
                .putValue("subSource", analyticsProvider.playSource)
                .putValue("fullscreen", "true"))
        super.finish()
    }
}
