/*
 * Hosts the OAuth screen and reacts to OAuthViewModel's LiveData. Launched without CALLBACK_DATA,
 * it asks for the authorization URL, opens it and finishes. Launched again with the callback
 * string in CALLBACK_DATA, it passes that string to onAuthentication. Success, a generic error or
 * a server message each finish the activity and start the splash intent, and both failure paths
 * show a toast first. The window is made to draw edge to edge with a transparent status bar before
 * the layout is set.
 */
package com.weltevia.android.features.onboarding.oauth

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Observer

import com.weltevia.android.core.util.getVisibility
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.legacy_core.R

import kotlin.LazyThreadSafetyMode.NONE

import org.koin.android.viewmodel.ext.android.getViewModel

import timber.log.Timber

class OauthActivity : ParentActivity() {
  private val vm by lazy(NONE) { getViewModel<OAuthViewModel>() }

  companion object {

    const val CALLBACK_DATA = "callback-data"
    /**
     * This intent carries no CALLBACK_DATA, so the activity it starts begins authentication.
     */
    fun launchIntent(startActivity: Activity) = Intent(startActivity,
        OauthActivity::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window.apply {
      addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
      clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
      addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        statusBarColor = Color.TRANSPARENT
      }
    }
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    setContentView(R.layout.activity_oauth)

    vm.openUrl.observe(this, Observer {
      if (it != null) {
        openUrl(it)
        // Clearing the value means a redelivery to a new observer cannot reopen the URL, and the
        // null check above skips the cleared value.
        vm.openUrl.value = null
        finish()
      }
    })
    vm.loading.observe(this, Observer {
      // The progress bar's visibility follows loading through getVisibility.
      findViewById<ContentLoadingProgressBar>(R.id.loading_indicator).visibility = it.getVisibility()
    })

    vm.connected.observe(this, Observer {
      if (it) {
        finish()
        startActivity(intentFactory.newSplashIntent())
      }
    })
    vm.error.observe(this, Observer {
      if (it) {
        showToastError(R.string.error_server_error)
        finish()
        startActivity(intentFactory.newSplashIntent())
      }
    })
    vm.errorMessage.observe(this, Observer {
      if (it.isNullOrBlank().not()) {
        showToastError(it)
        finish()
        startActivity(intentFactory.newSplashIntent())
      }
    })

    if (intent != null && intent.hasExtra(CALLBACK_DATA)) {
      val callbackExtra = intent.getStringExtra(CALLBACK_DATA)
      Timber.d("callbackExtra present: ${callbackExtra != null}")
      // If the extra key is present but its value is null, the activity finishes without
      // authenticating.
      callbackExtra?.let { vm.onAuthentication(callbackUrl = it) } ?: finish()
    } else {
      vm.startAuthentication()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    Timber.d("onActivityResult : $requestCode - resultCode: $resultCode - $data")
    super.onActivityResult(requestCode, resultCode, data)

  }

  override fun onResume() {
    super.onResume()
    analyticsProvider.screen("onboard")
  }
}
