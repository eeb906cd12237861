/*
 * Drives an OAuth sign-in through LiveData that the screen observes. startAuthentication publishes
 * the authorization URL on openUrl. When the callback URL comes back, onAuthentication exchanges
 * it for tokens through OAuthManager, then authenticateUser logs in through SessionManager using
 * the detected country. On success the user's sid is stored, crash reports and analytics are
 * tagged with the user, and connected is set; failures set error, and a server-side message goes
 * to errorMessage. Every subscription is held in one CompositeDisposable, which is disposed when
 * the ViewModel is cleared.
 */
package com.weltevia.android.features.onboarding.oauth

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.weltevia.android.AppConfig
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.managers.AppSettings
import com.weltevia.android.core.data.managers.OAuthManager
import com.weltevia.android.core.data.managers.SessionManager
import com.weltevia.android.core_ui.utils.getDetectedCountry
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.segment.analytics.Properties

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

class OAuthViewModel(
  private val context: Context,
  private val oAuthManage: OAuthManager,
  private val sessionManager: SessionManager,
  private val analyticsProvider: AnalyticsProvider,
  private val appConfig: AppConfig,
  private val appSettings: AppSettings
) : ViewModel() {

  /**
   * Set true when the token exchange starts, and false again on a token failure or a completed
   * login.
   */
  val loading = MutableLiveData<Boolean>()
  val connected = MutableLiveData<Boolean>()
  val error = MutableLiveData<Boolean>()
  val errorMessage = MutableLiveData<String>()
  private val compositeDisposable = CompositeDisposable()
  val openUrl = MutableLiveData<String>()

  /**
   * Disposing first stops pending token and login callbacks from writing to these LiveData fields
   * after the ViewModel is cleared.
   */
  override fun onCleared() {
    compositeDisposable.dispose()
    super.onCleared()
  }

  fun startAuthentication() {
    loading.value = false
    openUrl.value = oAuthManage.authenticationUrl
  }

  fun onAuthentication(callbackUrl: String) {
    loading.value = true
    compositeDisposable.add(oAuthManage.getToken(callbackUrl)
        .subscribe({ tokenresponse ->
          Timber.d("tokenresponse received")
          // The token call only yields tokens, so the session itself comes from this second,
          // chained call.
          authenticateUser(tokenresponse.access_token, tokenresponse.refresh_token)
        }, { error ->
          loading.value = false
          // The qualifier is needed because the lambda parameter named error shadows the error
          // LiveData.
          this@OAuthViewModel.error.value = true
          Timber.d("error getting toker:+n: " + error.message)
          error.printStackTrace()
        }))
  }

  private fun authenticateUser(accessToken: String, refreshToken: String) {
    compositeDisposable.add(sessionManager
        .loginOauth(accessToken = accessToken, refreshToken = refreshToken,
            countryCode = getDetectedCountry(context))
        .subscribe({ user ->
          Timber.d("onNext: Email login a success.")
          // A non-blank user.error means the server refused the login even though the call
          // succeeded, so only errorMessage is set and connected stays unset.
          if (user.error.isNullOrBlank().not()) {
            errorMessage.value = user.error
          } else {
            appSettings.storeSid(user.sid)
            FirebaseCrashlytics.getInstance().setUserId(user.id)
            user.email?.let {
              FirebaseCrashlytics.getInstance().setCustomKey("email", it)
            }

            analyticsProvider.track("login", Properties()
                .putValue("method", "email")
                .putValue("status", "success"))
            analyticsProvider.identify(userId = user.id, email = user.email)
            analyticsProvider.trackAppsFlyerEvent(
                "af_login")

            // Resets this flag so it no longer holds a value once the login completes and
            // connected is set.
            appConfig.appFlags.detailClassId = null
            error.value = false
            loading.value = false
            connected.value = true
          }
        }, {
          error.value = true
        }))
  }
}
