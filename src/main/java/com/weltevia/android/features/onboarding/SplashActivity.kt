package com.weltevia.android.features.onboarding

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.features.onboarding.oauth.OauthActivity
import com.weltevia.android.features.onboarding.welcome.WelcomeActivity
import com.weltevia.android.features.settings.ConnectedAccountsFragment
import com.weltevia.android.features.settings.EmptyActivity
import org.koin.android.ext.android.inject

/**
 * The launcher. It points the API at the stored PR URL setting, then routes: an OAuth or Strava
 * redirect to the screen that finishes it, a push or deep-link call to action to the screens it
 * names, a logged-in user to Home and anyone else to the welcome screen.
 */
class SplashActivity : ParentActivity() {

    private val gson: Gson by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appSettings.prUrl?.let { if (Strings.notEmpty(it)) appConfig.prUrl = it }

        val data = intent.data
        when {
            data?.scheme == "skyfit" && data.getQueryParameter("page") == "strava" ->
                startActivity(Intent(this, EmptyActivity::class.java)
                    .putExtra(EmptyActivity.TYPE, EmptyActivity.TYPE_SCREEN.CONNECTED_ACCOUNTS)
                    .putExtra(ConnectedAccountsFragment.STRAVA_URI, data.toString()))
            data != null && data.host == "redirect" && data.path?.startsWith("/connectedAccount") == true ->
                startActivity(Intent(this, OauthActivity::class.java).putExtra(OauthActivity.CALLBACK_DATA, data.toString()))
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
}
