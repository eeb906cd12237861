/*
 * Declares the contract for build and runtime settings: build-type and flavor switches,
 * third-party keys, version data, the enterprise URL and the authentication mode.
 */
package com.weltevia.android

interface AppConfig {

    enum class AuthenticationMode {
        /**
         * MAIN and OAUTH are the only sign-in modes; AppConfigImpl picks one from the
         * AUTHENTICATION_OAUTH build field.
         */
        MAIN, OAUTH
    }

    val isDevMode: Boolean
    val isApplyLocalFeatureFlags: Boolean
    val isShowDebugMenu: Boolean
    val isVirginPulse: Boolean
    val isWhitelabel: Boolean
    val isDebug: Boolean
    val isRelease: Boolean
    val isAlpha: Boolean

    fun enabledAnalytics(): Boolean
    fun hideRestorePurchases(): Boolean


    val appFlags: AppFlags
    val appFlyersKey: String?
    val applicationId: String?
    val instabugKey: String?
    val mixpanelKey: String?
    val segmentKey: String?
    val stravaClientId: String?
    val stravaSecret: String?
    val enterpriseClientId: String?
    val facebookAppId: String?
    val versioneName: String?
    val versionCode: Int

    val iterableKey: String?
    val iterableName: String?

    val flavorName: String?

    var prUrl: String?

    val url: String?

    val authenticationMode: AuthenticationMode

    companion object {
        /**
         * lateinit means reading this before it is assigned throws
         * UninitializedPropertyAccessException, so assignment has to happen before any call site
         * reads it.
         */
        lateinit var instance: AppConfig
    }
}
