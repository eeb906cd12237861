package com.weltevia.android.features.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.weltevia.android.core.error.WelteviaRegistrationException
import com.weltevia.android.core.util.autoDispose
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.legacy_core.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * E-mail sign-up. The fields feed EmailSignupViewModel, which enables each field once the one
 * before it is filled in, enables Join, flags a bad e-mail or short password on Join, and signs up.
 * A new user then goes on to the program suggestions when the experiment says so, else home.
 */
class EmailSignupActivity : ParentActivity() {

    private val vm by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, EmailSignUpVMFactory(appConfig, sessionManager, analyticsProvider, appSettings))
            .get(EmailSignupViewModel::class.java)
    }

    companion object {
        fun launchIntent(startActivity: Activity) = Intent(startActivity, EmailSignupActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_signup)

        val firstName = findViewById<EditText>(R.id.signup_first_name)
        val lastName = findViewById<EditText>(R.id.signup_last_name)
        val email = findViewById<EditText>(R.id.signup_email)
        val password = findViewById<EditText>(R.id.signup_password)
        val join = findViewById<Button>(R.id.signup_join)

        firstName.doAfterTextChanged { vm.onFirstNameChanged(it.toString()) }
        lastName.doAfterTextChanged { vm.onLastNameChanged(it.toString()) }
        email.doAfterTextChanged { vm.onEmailChanged(it.toString()) }
        password.doAfterTextChanged { vm.onPasswordChanged(it.toString()) }

        vm.observeLastNameFieldEnterable().subscribe { lastName.isEnabled = it }.autoDispose(disposables)
        vm.observeEmailFieldEnterable().subscribe { email.isEnabled = it }.autoDispose(disposables)
        vm.observePasswordFieldEnterable().subscribe { password.isEnabled = it }.autoDispose(disposables)
        vm.observeJoinAvailability().subscribe { join.isEnabled = it }.autoDispose(disposables)
        vm.observeEmailError().subscribe {
            email.error = if (it) getString(R.string.onboard_error_email_invalid) else null
        }.autoDispose(disposables)
        vm.observePasswordError().subscribe {
            password.error = if (it) getString(R.string.onboard_error_password_short) else null
        }.autoDispose(disposables)
        vm.observeSignUpSuccess().subscribe { goNext() }.autoDispose(disposables)
        vm.onError.observe(this, Observer {
            // RxJava wraps the rejection (a Throwable, not a RuntimeException) in a RuntimeException.
            showToastError((it.cause as? WelteviaRegistrationException)?.message ?: getString(R.string.error_server_error))
        })

        join.setOnClickListener {
            hideKeyboard()
            vm.onJoinClicked(it)
        }
    }

    /**
     * The new user's own "suggest_programs_after_onboarding" experiment (SuggestProgramActivity reads it too) picks the
     * screen; the experiments the start cached were a logged-out visitor's.
     */
    private fun goNext() {
        apiService.getExperiments().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            appConfig.appFlags.suggestProgramExperiment = it.suggestProgramsAfterSubscription
            route()
        }, { route() }).autoDispose(disposables)
    }

    private fun route() {
        val suggestPrograms = appConfig.appFlags.suggestProgramExperiment?.seeProgramSuggestions == true
        startActivity(if (suggestPrograms) intentFactory.newSuggestProgramIntent() else intentFactory.newHomeIntent())
        finishAffinity()
    }
}
