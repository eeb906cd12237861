package com.weltevia.android.features.player.chromecast

import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.app.MediaRouteDialogFactory

/**
 * Dialog factory for the MediaRouteButton, so the device chooser uses the themed fragment.
 */
class ThemeableMediaRouteDialogFactory : MediaRouteDialogFactory() {
    override fun onCreateChooserDialogFragment(): MediaRouteChooserDialogFragment {
        return ThemeableMediaRouterChooserDialogFragment()
    }
}
