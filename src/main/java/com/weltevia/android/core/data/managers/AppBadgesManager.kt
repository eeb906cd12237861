package com.weltevia.android.core.data.managers

/**
 * The unread-notifications badge on the app icon.
 */
interface AppBadgesManager {
    fun loadAndShow()

    fun inDemoMode(): Boolean
}
