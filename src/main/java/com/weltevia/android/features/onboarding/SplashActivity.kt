package com.weltevia.android.features.onboarding

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core.data.model.FeatureFlags
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.features.onboarding.oauth.OauthActivity
import com.weltevia.android.features.onboarding.welcome.WelcomeActivity
import com.weltevia.android.features.player.VideoPlayerActivity
import com.weltevia.android.features.settings.ConnectedAccountsFragment
import com.weltevia.android.features.settings.EmptyActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * The launcher. It points the API at the stored PR URL setting, then routes: an OAuth or Strava
 * redirect to the screen that finishes it, a push or deep-link call to action to the screens it
 * names, a logged-in user to Home and anyone else to the welcome screen.
 */
class SplashActivity : ParentActivity() {

    private val gson: Gson by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appSettings.prUrl?.let {
            if (Strings.notEmpty(it)) {
                appConfig.prUrl = it
                // The server the setting names stands in for Strava's token service and the intro clip's host too.
                ConnectedAccountsFragment.stravaUrl = it + "strava/"
                VideoPlayerActivity.introVideoUrl = Uri.parse(it).buildUpon().path("/media/prerollLogoAnimation.mp4").build().toString()
            }
        }
        startDuties()

        val data = intent.data
        when {
            data?.scheme == "skyfit" && data.getQueryParameter("page") == "strava" ->
                startActivity(Intent(this, EmptyActivity::class.java)
                    .putExtra(EmptyActivity.TYPE, EmptyActivity.TYPE_SCREEN.CONNECTED_ACCOUNTS)
                    .putExtra(ConnectedAccountsFragment.STRAVA_URI, data.toString()))
            data != null && data.host == "redirect" && data.path?.startsWith("/connectedAccount") == true ->
                startActivity(Intent(this, OauthActivity::class.java).putExtra(OauthActivity.CALLBACK_DATA, data.encodedQuery))
            !sessionManager.isLoggedIn() -> startActivity(Intent(this, WelcomeActivity::class.java))
            else -> {
                val stack = callToAction(data)?.let { ctaActionHandler.handleDeeplink(it) }
                if (stack != null && stack.intentCount > 0) stack.startActivities() else startActivity(intentFactory.newHomeIntent())
            }
        }
        finish()
    }

    /**
     * The call to action of a notification (`push_data`, CtaAction JSON) or of a deep link, whose
     * query parameters are the CtaAction's fields.
     */
    private fun callToAction(data: Uri?): CtaAction? {
        val json = intent.getStringExtra("push_data")
            ?: data?.let { uri -> JsonObject().apply { uri.queryParameterNames.forEach { addProperty(it, uri.getQueryParameter(it)) } }.toString() }
            ?: return null
        return try {
            gson.fromJson(json, CtaAction::class.java)?.takeIf { it.type != null }
        } catch (e: RuntimeException) {
            null
        }
    }

    /**
     * What every start does before routing: metadata, the local feature flags, analytics and its
     * ids, the visitor and visit ids (one visit id per start), the experiments, bug reports and the
     * notifications. The subscriptions outlive this screen, which finishes at once.
     */
    private fun startDuties() {
        val metadata = metadataProvider
        apiService.metadata().subscribeOn(Schedulers.io()).subscribe({ metadata.setMetadata(it) }, { Timber.e(it) })

        val flags = appConfig.appFlags
        if (appConfig.isApplyLocalFeatureFlags) {
            fun local(key: String, set: (Boolean) -> Unit) = appSettings.getFeatureFlag(key).let { if (it != -1) set(it == 1) }
            local(FeatureFlags.RECOMMENDATIONS) { flags.FLAG_RECOMMENDATIONS = it }
            local(FeatureFlags.INSTABUG) { flags.FLAG_INSTABUG = it }
            local(FeatureFlags.RECOMMENDATIONS_DEBUG_INFO) { flags.FLAG_RECOMMENDATIONS_DEBUG_INFO = it }
            local(FeatureFlags.SUMMARY_FEEDBACK) { flags.FLAG_SUMMARY_FEEDBACK = it }
        }

        val analytics = analyticsProvider
        analytics.initialize(application)
        analytics.initializeIds()
        analytics.reportAnalyticsIds()

        val visits = visitRepository
        val user = userRepository.getUser()
        val versionCode = appConfig.versionCode
        visits.observeInit().filter { it }.firstElement().subscribe({
            visits.prefetch()
            analytics.setUniversal(user?.membershipStatus, null, user?.plan, null, null, versionCode, null,
                visits.visitorId(), visits.visitId())
        }, { Timber.e(it) })

        experimentService.getAllExperiments().subscribe({
            flags.surveyExperiment = it.surveyUiUpdate
            flags.suggestProgramExperiment = it.suggestProgramsAfterSubscription
        }, { Timber.e(it) })

        instabugManager.init()
        if (user != null) {
            appBadgesManager.loadAndShow()
            // The account's connected services, referral flags and staff flag, which screens read from ParentActivity.
            apiService.getUser().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                connectedAccounts = it.connectedAccounts
                referral = it.referral
                isStaff = it.isStaff == true
            }, { Timber.e(it) })
        }
    }
}
