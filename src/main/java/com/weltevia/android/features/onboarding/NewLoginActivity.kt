/*
 * Logs a user in by e-mail and password. The Log in button hands the typed fields, the detected
 * country and three error texts to NewLoginViewModel, which answers through two channels: a
 * success stream carrying the user and an onError LiveData. On success the session id is stored,
 * analytics identifies the user, and Home opens while finishAffinity closes this screen and those
 * under it in the task. The Rx subscription is disposed with the screen's disposables; the
 * LiveData observer is bound to the activity's lifecycle.
 */
package com.weltevia.android.features.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.weltevia.android.core.error.WelteviaRegistrationException
import com.weltevia.android.core.util.autoDispose
import com.weltevia.android.core.util.getDetectedCountry
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.legacy_core.R

/**
 * E-mail log-in. NewLoginViewModel checks the fields and logs in; a returning user then goes home.
 */
class NewLoginActivity : ParentActivity() {

    /**
     * It is only touched from the main thread, hence LazyThreadSafetyMode.NONE; ViewModelProvider
     * hands back the same view model after a configuration change.
     */
    private val vm by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, NewLoginVMFactory(apiService, sessionManager, analyticsProvider))
            .get(NewLoginViewModel::class.java)
    }

    companion object {
        fun launchIntent(startActivity: Activity) = Intent(startActivity, NewLoginActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_login)

        val email = findViewById<EditText>(R.id.login_email)
        val password = findViewById<EditText>(R.id.login_password)

        // The sid is stored and the user identified before Home starts.
        vm.observeLoginSuccess().subscribe { user ->
            appSettings.storeSid(user.sid)
            analyticsProvider.identify(user.id, user.email)
            startActivity(intentFactory.newHomeIntent())
            finishAffinity()
        }.autoDispose(disposables)
        // Errors carry the server's registration message as their cause; any other failure shows
        // the generic server error.
        vm.onError.observe(this, Observer {
            // RxJava wraps the rejection (a Throwable, not a RuntimeException) in a RuntimeException.
            showToastError((it.cause as? WelteviaRegistrationException)?.message ?: getString(R.string.error_server_error))
        })

        findViewById<Button>(R.id.login_button).setOnClickListener {
            hideKeyboard()
            // The fields are read at click time, and the error texts are resolved here and passed
            // as plain strings.
            vm.onSubmitLoginInfo(
                email.text.toString(),
                password.text.toString(),
                getDetectedCountry(this),
                getString(R.string.onboard_error_email_missing),
                getString(R.string.onboard_error_email_malformed),
                getString(R.string.onboard_error_password_missing)
            )
        }
    }
}
