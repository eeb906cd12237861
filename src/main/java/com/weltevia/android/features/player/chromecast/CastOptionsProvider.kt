/*
 * Supplies the Cast framework with its setup: the receiver app id read from a string resource,
 * plus media options that send both the media notification and the expanded controller to
 * ExpandedControlsActivity. getCastOptions builds new options on each call, and
 * getAdditionalSessionProviders adds no extra session providers.
 */
package com.weltevia.android.features.player.chromecast

import android.content.Context
import com.weltevia.android.legacy_core.R
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {

        val notificationOptions =
            NotificationOptions.Builder().setTargetActivityClassName(ExpandedControlsActivity::class.java.name).build()
        val mediaOptions =
            CastMediaOptions.Builder().setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name).build()

        // The receiver id always comes from the prod string resource; nothing here picks it by
        // build or environment.
        val options =
            CastOptions.Builder().setReceiverApplicationId(context.getString(R.string.cast_app_id_prod))
                .setCastMediaOptions(mediaOptions).build()
        return options
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider> {
        return emptyList()
    }
}
