/*
 * Gives an AppConfig with fixed values that never read BuildConfig. Every key and the version name
 * are empty, the version code is 1, and authentication is MAIN. Analytics are off, the debug, dev
 * and alpha switches are on, and the release, whitelabel and virginpulse switches are off.
 */
package com.weltevia.android

class EmptyAppConfig : AppConfig {

    /**
     * A fresh AppFlags is built on every read, so a flag written through appFlags is lost on the
     * next access.
     */
    override val appFlags: AppFlags
        get() = AppFlags()
    override val appFlyersKey: String? = ""
    override val applicationId: String? = ""
    override val instabugKey: String? = ""
    override val mixpanelKey: String? = ""
    override val segmentKey: String? = ""
    override val stravaClientId: String? = ""
    override val stravaSecret: String? = ""
    override val enterpriseClientId: String? = ""
    override val facebookAppId: String? = ""
    override val versioneName: String? = ""
    override val versionCode: Int = 1
    override val iterableKey: String? = ""
    override val iterableName: String? = ""
    override val flavorName: String = ""
    override val authenticationMode: AppConfig.AuthenticationMode
        get() = AppConfig.AuthenticationMode.MAIN


    /**
     * The setter discards its value and the getter returns null, so overrides have no effect here
     * and url stays a fixed empty string.
     */
    override var prUrl: String?
        get() = null
        set(value) {}
    override val url: String? = ""

    override fun enabledAnalytics(): Boolean = false
    /**
     * Restore purchases are hidden even though isWhitelabel is false, unlike AppConfigImpl, where
     * the two always match.
     */
    override fun hideRestorePurchases(): Boolean = true

    override val isDevMode: Boolean
        get() = true
    override val isApplyLocalFeatureFlags: Boolean
        get() = true
    override val isShowDebugMenu: Boolean
        get() = true
    override val isDebug: Boolean
        get() = true
    override val isVirginPulse: Boolean
        get() = false
    override val isWhitelabel: Boolean
        get() = false
    override val isRelease: Boolean
        get() = false

    override val isAlpha: Boolean
        get() = true


}
