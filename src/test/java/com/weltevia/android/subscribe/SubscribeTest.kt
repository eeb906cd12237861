/*
 * Covers the paywall screens against the backend and the billing client. The tests check plan
 * prices and an unpaid purchase, the timed offer's countdown, a paid purchase that the backend
 * refuses, and a promotion deep link. BillingClient.testPurchasesPaid is a static switch that one
 * test turns on, so it is reset after every test. The next helper asserts that the next started
 * intent targets the expected class before opening it. The toast helper reads the text of the
 * app's toast layout, or null when no toast was shown.
 */
package com.weltevia.android.subscribe

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.weltevia.android.core.data.factory.IntentFactory
import com.weltevia.android.core.data.managers.AppSettings
import com.weltevia.android.core.data.managers.SubscriptionManager
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.onboarding.SplashActivity
import com.weltevia.android.features.onboarding.timerscreen.TimerScreenActivity
import com.weltevia.android.features.subscribe.SubscribeActivity
import com.weltevia.android.features.subscribe.SubscribeAllPlansActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.testing.AppTest
import io.reactivex.android.plugins.RxAndroidPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class SubscribeTest : AppTest() {

    @After
    fun unpaid() {
        BillingClient.testPurchasesPaid = false
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_txt)?.text?.toString()

    private fun <T : Activity> next(cls: Class<T>): T {
        val intent = nextStarted()
        assertEquals(cls.name, intent?.component?.className)
        return open(cls, intent!!)
    }

    @Test
    fun nonSubscriberSeesThePlansWithPricesAndStaysLockedWhenThePurchaseEndsUnpaid() {
        signUp()
        launch()
        val subscribe = open(SubscribeActivity::class.java, koin<IntentFactory>().newSubscribeIntent())
        // $8.33 is $99.99 spread over twelve months: 99.99 / 12 = 8.3325, rounded to cents.
        assertEquals("7 days free, then $99.99 a year ($8.33 a month).", text(subscribe, R.id.disclaimer))

        subscribe.findViewById<View>(R.id.all_plans).performClick()
        val plans = next(SubscribeAllPlansActivity::class.java)
        assertEquals("$99.99", text(plans, R.id.yearly_price))
        assertEquals("$11.99", text(plans, R.id.monthly_price))

        plans.findViewById<View>(R.id.annual).performClick()
        idle()
        // An unpaid purchase opens no screen, shows no toast and leaves the user without a
        // subscription.
        assertNull(nextStarted())
        assertNull(toast())
        assertFalse(koin<SubscriptionManager>().isSubscriber)
    }

    @Test
    fun theTimedOfferShowsItsCountdownOnlyWhileItRuns() {
        signUp()
        // Home loads the offer for a non-member and starts its countdown from the server's duration (a day).
        open(HomeActivity::class.java, launch()!!)
        // 86 400 000 ms is 24 × 60 × 60 × 1000, one day.
        assertEquals(86_400_000L, koin<AppSettings>().countDownValue)

        // As if the offer had run for all but two seconds: the screen counts them down, then the offer is over.
        koin<AppSettings>().countDownValue = 2_000
        val offer = open(TimerScreenActivity::class.java, koin<IntentFactory>().newLowerPriceDialogIntent())
        assertFalse(offer.isFinishing)
        // With two seconds left, the days, hours and minutes all read zero.
        assertEquals(listOf("0", "0", "0"), listOf(R.id.value_day, R.id.value_hour, R.id.value_minutes).map { text(offer, it) })
        assertTrue(texts(offer.window.decorView).containsAll(listOf("$29.99 for the first year*", "Was $99.99", "Save 71%", "Claim offer")))
        // Three seconds of main looper time cover the two seconds left, so the timer reaches 00
        // and stores 0.
        idle(3_000)
        assertEquals("00", text(offer, R.id.value_seconds))
        assertEquals(0L, koin<AppSettings>().countDownValue)
        // With the countdown at zero, the offer screen finishes as soon as it opens.
        assertTrue(open(TimerScreenActivity::class.java, koin<IntentFactory>().newLowerPriceDialogIntent()).isFinishing)
    }

    @Test
    fun aPaidPurchaseIsAcknowledgedAndSentToTheBackendWhichRefusesItForAnUnpaidAccount() {
        signUp()
        launch()
        // The purchase goes on off the main thread; its answer comes back through the main looper.
        RxAndroidPlugins.reset()
        BillingClient.testPurchasesPaid = true
        val plans = open(SubscribeAllPlansActivity::class.java, Intent(app, SubscribeAllPlansActivity::class.java))
        plans.findViewById<View>(R.id.annual).performClick()
        var waited = 0
        // The loop waits for the purchase work on other threads to end in a toast. It runs at most
        // 100 rounds, each with 50 ms of looper time and 50 ms of real sleep, which is about five
        // seconds of wall time. It stops at the first toast.
        while (toast() == null && waited++ < 100) {
            idle(50)
            Thread.sleep(50)
        }
        // single() fails unless the billing client holds exactly one subscription purchase.
        val purchase = plans.playStoreBillingClient.queryPurchases(BillingClient.SkuType.SUBS).purchasesList!!.single()
        assertEquals("weltevia_yearly_9999_7", purchase.sku)
        assertTrue(purchase.isAcknowledged)
        // The backend refuses the purchase for this unpaid account. This shows up as the
        // purchasing error toast, with no next screen.
        assertEquals(plans.getString(R.string.error_purchasing_message), toast())
        assertNull(nextStarted())
        assertFalse(koin<SubscriptionManager>().isSubscriber)
    }

    @Test
    fun aPromotionLinkWithoutAPromoIdShowsTheCurrentPromotion() {
        signUp()
        // The push payload names a subscription deep link with no promo id, so the launcher's next
        // screen is the subscribe screen for the current promotion.
        val link = launch(Intent(app, SplashActivity::class.java).putExtra("push_data", """{"type":"subscription","screenType":"deeplink"}"""))
        val promo = open(SubscribeActivity::class.java, link!!)
        assertEquals("Spring offer", text(promo, R.id.title))
    }
}
