/*
 * Replaces the route chooser dialog opened by the cast button with one styled by CastDialogTheme,
 * keeping the rest of MediaRouteChooserDialogFragment's behaviour unchanged.
 */
package com.weltevia.android.features.player.chromecast

import android.content.Context
import android.os.Bundle
import androidx.mediarouter.app.MediaRouteChooserDialog
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import com.weltevia.android.core_ui.R

/**
 * Provides the themed dialog for the MediaRouter action button.
 */
class ThemeableMediaRouterChooserDialogFragment : MediaRouteChooserDialogFragment() {
    override fun onCreateChooserDialog(context: Context, savedInstanceState: Bundle?): MediaRouteChooserDialog {
        return MediaRouteChooserDialog(context, R.style.CastDialogTheme)
    }
}
