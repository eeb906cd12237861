package com.weltevia.android.core_ui.web

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens the URL with whichever app views it, for devices without a Custom Tabs browser.
 */
class WebviewFallback : CustomTabActivityHelper.CustomTabFallback {
    override fun openUri(activity: Activity, uri: Uri) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
