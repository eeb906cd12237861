/*
 * Reads AppConfig values from the generated BuildConfig of the current build: flags come from
 * DEBUG, BUILD_TYPE and FLAVOR, and most third-party keys are empty strings. The enterprise URL
 * comes from an optional override set through prUrl. Without one it falls back to a dev or prod
 * base chosen by build type, and either way the "enterprise/" suffix is appended.
 */
package com.weltevia.android

import com.weltevia.android.core_ui.utils.notEmpty

class AppConfigImpl : AppConfig{

    companion object {
        const val BASE_URL_DEV: String = "https://skyfit.aapdev.com/api/"
        const val BASE_URL_PROD = "https://skyfit.weltevia.com/api/"
    }

    override val isDevMode: Boolean
        get() = isDebug
    /**
     * Local feature flags apply in debug builds and in any flavor whose name contains "alpha".
     */
    override val isApplyLocalFeatureFlags: Boolean
        get() = isDebug || isAlpha
    override val isShowDebugMenu: Boolean
        get() = isDebug
    override val isVirginPulse: Boolean
        get() = BuildConfig.FLAVOR == "virginpulse"
    /**
     * The "virginpulse" flavor counts as whitelabel too, so hideRestorePurchases returns true for
     * it as well as for "wl".
     */
    override val isWhitelabel: Boolean
        get() = BuildConfig.FLAVOR == "wl"
                || BuildConfig.FLAVOR == "virginpulse"

    override val isDebug: Boolean
        get() = BuildConfig.DEBUG
    /**
     * This is a case-insensitive substring match: a build type "stagingRelease" lowers to
     * "stagingrelease" and counts as release, which switches endpoint to the prod base.
     */
    override val isRelease: Boolean
        get() = BuildConfig.BUILD_TYPE.toLowerCase().contains("release")

    override val isAlpha: Boolean
        get() = BuildConfig.FLAVOR.toLowerCase().contains("alpha")

    override fun enabledAnalytics(): Boolean = BuildConfig.ENABLED_ANALYTICS

    override fun hideRestorePurchases(): Boolean = isWhitelabel

    /**
     * One AppFlags instance is created per config object, so writes to its fields persist for as
     * long as this config lives.
     */
    override val appFlags: AppFlags = AppFlags()
    override val appFlyersKey: String? = ""
    override val instabugKey: String? = ""
    override val mixpanelKey: String? = ""
    override val segmentKey: String? = ""
    override val stravaClientId: String? = ""
    override val stravaSecret: String? = ""
    override val enterpriseClientId: String? = "2"
    override val facebookAppId: String? = ""
    override val iterableKey: String? = ""
    override val iterableName: String? = ""
    override val versioneName: String? = BuildConfig.VERSION_NAME
    override val versionCode: Int = BuildConfig.VERSION_CODE
    override val applicationId: String? = BuildConfig.APPLICATION_ID
    override val flavorName: String = BuildConfig.FLAVOR
    override val authenticationMode: AppConfig.AuthenticationMode
        get() = if(BuildConfig.AUTHENTICATION_OAUTH){
            AppConfig.AuthenticationMode.OAUTH
        } else {
            AppConfig.AuthenticationMode.MAIN
        }

    private var _prUrl: String? = null
    override var prUrl: String?
        get() = _prUrl?.let { "$it$enterpriseOauthPath" }
        set(value) { _prUrl = value }
    /**
     * The override wins only when the stored value is non-null and notEmpty() returns true for it.
     * Otherwise endpoint is used: a release build with no override gives BASE_URL_PROD followed by
     * "enterprise/".
     */
    override val url: String?
        get() = if(_prUrl?.let { it.notEmpty() } == true) prUrl else endpoint

    private val enterpriseOauthPath: String
        get() = "enterprise/"

    private val endpoint: String
        get() = if(isRelease) BASE_URL_PROD +  enterpriseOauthPath else BASE_URL_DEV + enterpriseOauthPath
}
