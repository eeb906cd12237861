package com.weltevia.android.core_ui.web

import androidx.browser.customtabs.CustomTabsClient

/**
 * Told by ServiceConnection when the Custom Tabs service connects or disconnects.
 */
interface ServiceConnectionCallback {
    fun onServiceConnected(client: CustomTabsClient)
    fun onServiceDisconnected()
}
