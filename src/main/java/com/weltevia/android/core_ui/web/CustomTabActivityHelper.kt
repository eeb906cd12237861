package com.weltevia.android.core_ui.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession

/**
 * Keeps an activity's connection to the browser's Custom Tabs service (bound while the activity
 * is started), and opens URLs in a Custom Tab, or through a fallback when no browser offers one.
 */
class CustomTabActivityHelper : ServiceConnectionCallback {
    private var client: CustomTabsClient? = null
    private var connection: ServiceConnection? = null
    private var connectionCallback: ConnectionCallback? = null
    private var customTabsSession: CustomTabsSession? = null

    /**
     * The session of the bound service, created on first use; null while unbound.
     */
    val session: CustomTabsSession?
        get() {
            if (client == null) {
                customTabsSession = null
            } else if (customTabsSession == null) {
                customTabsSession = client!!.newSession(null)
            }
            return customTabsSession
        }

    fun setConnectionCallback(connectionCallback: ConnectionCallback?) {
        this.connectionCallback = connectionCallback
    }

    /**
     * Binds to the Custom Tabs service of the browser that offers one; does nothing when already
     * bound or when no browser does.
     */
    fun bindCustomTabsService(activity: Activity) {
        if (client != null) return
        val packageName = CustomTabsClient.getPackageName(activity, null) ?: return
        connection = ServiceConnection(this)
        CustomTabsClient.bindCustomTabsService(activity, packageName, connection!!)
    }

    fun unbindCustomTabsService(activity: Activity) {
        connection?.let { activity.unbindService(it) }
        client = null
        customTabsSession = null
        connection = null
    }

    /**
     * Tells the browser which URLs may be opened next, so it can load them early. False while
     * unbound.
     */
    fun mayLaunchUrl(uri: Uri?, extras: Bundle?, otherLikelyBundles: List<Bundle>?): Boolean {
        if (client == null) return false
        return session?.mayLaunchUrl(uri, extras, otherLikelyBundles) ?: false
    }

    override fun onServiceConnected(client: CustomTabsClient) {
        this.client = client
        client.warmup(0L)
        connectionCallback?.onCustomTabsConnected()
    }

    override fun onServiceDisconnected() {
        client = null
        customTabsSession = null
        connectionCallback?.onCustomTabsDisconnected()
    }

    /**
     * Told when the Custom Tabs service connects and disconnects.
     */
    interface ConnectionCallback {
        fun onCustomTabsConnected()
        fun onCustomTabsDisconnected()
    }

    /**
     * Opens a URL when no browser on the device offers Custom Tabs.
     */
    interface CustomTabFallback {
        fun openUri(activity: Activity, uri: Uri)
    }

    companion object {
        private const val EXTRA_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE"

        /**
         * Opens uri in a Custom Tab of the browser that offers one, keeping this app's process
         * alive behind it through KeepAliveService; otherwise hands it to fallback.
         */
        fun openCustomTab(activity: Activity, customTabsIntent: CustomTabsIntent, uri: Uri, fallback: CustomTabFallback?) {
            val packageName = CustomTabsClient.getPackageName(activity, null)
            if (packageName == null) {
                fallback?.openUri(activity, uri)
            } else {
                customTabsIntent.intent.setPackage(packageName)
                customTabsIntent.intent.putExtra(EXTRA_KEEP_ALIVE,
                    Intent().setClassName(activity.packageName, KeepAliveService::class.java.name))
                customTabsIntent.launchUrl(activity, uri)
            }
        }
    }
}
