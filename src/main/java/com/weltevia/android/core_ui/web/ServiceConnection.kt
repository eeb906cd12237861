package com.weltevia.android.core_ui.web

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import java.lang.ref.WeakReference

/**
 * Implementation for the CustomTabsServiceConnection abstract class.
 */
class ServiceConnection(connectionCallback: ServiceConnectionCallback) : CustomTabsServiceConnection() {
    // A weak reference to the ServiceConnectionCallback to avoid potential memory leaks
    private val mConnectionCallback: WeakReference<ServiceConnectionCallback?> = WeakReference<ServiceConnectionCallback?>(connectionCallback)

    /**
     * Called when the service is connected.
     *
     * @param name   The name of the [ComponentName] of the service that has been connected.
     * @param client The [CustomTabsClient] object.
     */
    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        val connectionCallback: ServiceConnectionCallback? = this.mConnectionCallback.get()
        connectionCallback?.onServiceConnected(client)
    }
    /**
     * Called when the service is disconnected.
     *
     * @param name The name of the [ComponentName] of the service that has been disconnected.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        val connectionCallback: ServiceConnectionCallback? = this.mConnectionCallback.get()
        connectionCallback?.onServiceDisconnected()
    }
}
