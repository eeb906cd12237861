/*
 * Hosts a subscription screen by putting one of two fragments into a container, and routes its
 * subscribe taps to the subscribeClickListener inherited from BillingActivity. The SCREEN_TYPE
 * intent extra picks the fragment when the activity is created. Closing goes through finish,
 * whether from the home button or elsewhere, which logs an analytics event and may open a
 * lower-price dialog first.
 */
package com.weltevia.android.features.subscribe

import android.os.Bundle
import android.view.MenuItem

import com.weltevia.android.core.util.Strings
import com.weltevia.android.legacy_core.R
import com.segment.analytics.Properties

class SubscribeActivity : BillingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_subscribe)

        // Only a SCREEN_TYPE extra equal to "deeplink" picks the deeplink fragment, which gets the
        // PROMO_ID extra even when that extra is absent; a missing or other value falls to the
        // holder fragment.
        val fragment = when {
            Strings.notEmpty(intent.getStringExtra("SCREEN_TYPE"))
                    && intent.getStringExtra("SCREEN_TYPE") == "deeplink" -> {
                val subDeep = SubscribeFragmentDeeplink.newInstance(intent.getStringExtra("PROMO_ID"))
                subDeep.onSubscribeClickListener = subscribeClickListener
                subDeep
            }
            else -> {
                val subscribeFragmentHolder = SubscribeFragmentHolder()
                subscribeFragmentHolder.onSubscribeClickListener = subscribeClickListener
                subscribeFragmentHolder
            }
        }

        // The fragment is tagged with its class's simple name, and the commit goes through even
        // after the state has been saved.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.subscribe_container, fragment, fragment.javaClass.simpleName)
                .commitAllowingStateLoss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The close event is sent on every call. The dialog opens only when the carousel has been
     * shown once, a user exists, that user is not an active member, and the timer view model
     * allows it.
     */
    override fun finish() {
        analyticsProvider.track("subscriptionClose", Properties()
                .putValue("subSource", analyticsProvider.playSource)
                .putValue("fullscreen", "true"))
        if (appSettings.hasCarouselBeenShownOnce()) {
            val user = userRepository.getUser()
            if (user != null && !user.isActiveMember) {
                if (timerScreenViewModel.canShowTimerScreen()) {
                    startActivity(intentFactory.newLowerPriceDialogIntent())
                }
            }
        }
        super.finish()
    }
}
