/*
 * Walks sign-up, log-in and partner sign-in as a new or logged-out user meets them, starting from
 * the launcher and the welcome screen. next asserts each started intent's target class before
 * opening it, so every step also checks that the app went to the expected screen. Errors are read
 * from the latest toast's text view and from field errors, and a refusal to move on shows as
 * nextStarted returning null. For partner sign-in, the page is requested through OkHttp with the
 * backend's identity-provider interceptor, and its redirect is fed back to the launcher as intent
 * data.
 */
package com.weltevia.android.onboarding

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.managers.SessionManager
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core.error.WelteviaRegistrationException
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.onboarding.EmailSignupActivity
import com.weltevia.android.features.onboarding.NewLoginActivity
import com.weltevia.android.features.onboarding.ProviderListActivity
import com.weltevia.android.features.onboarding.SplashActivity
import com.weltevia.android.features.onboarding.oauth.OauthActivity
import com.weltevia.android.features.onboarding.suggestprogram.SuggestProgramActivity
import com.weltevia.android.features.onboarding.welcome.WelcomeActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class OnboardingTest : AppTest() {

    /**
     * Reads the text view of the custom toast layout; gives null when no toast was shown or its
     * view lacks that text.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_txt)?.text?.toString()

    /**
     * The default argument reads the next started intent at call time; a null intent fails the
     * class assertion before open is reached.
     */
    private fun <T : Activity> next(cls: Class<T>, intent: Intent? = nextStarted()): T {
        assertEquals(cls.name, intent?.component?.className)
        return open(cls, intent!!)
    }

    /** The sign-up screen as a logged-out user reaches it: launcher, welcome, "Sign up with e-mail". */
    private fun signUpScreen(): EmailSignupActivity {
        next(WelcomeActivity::class.java, launch()).findViewById<View>(R.id.button_email_signup).performClick()
        return next(EmailSignupActivity::class.java)
    }

    private fun EmailSignupActivity.fill(first: String, last: String, email: String, password: String) {
        findViewById<EditText>(R.id.signup_first_name).setText(first)
        findViewById<EditText>(R.id.signup_last_name).setText(last)
        findViewById<EditText>(R.id.signup_email).setText(email)
        findViewById<EditText>(R.id.signup_password).setText(password)
        // idle runs pending work after the four text changes, before the caller taps Join.
        idle()
    }

    @Test
    fun newUserSignsUpAndStartsASuggestedProgram() {
        val signup = signUpScreen()
        signup.fill("Carla", "Reis", "carla@example.com", "secret123")
        signup.findViewById<View>(R.id.signup_join).performClick()
        idle()

        // carla@example.com is in the stand-in's "suggestions" variation of suggest_programs_after_onboarding.
        val suggest = next(SuggestProgramActivity::class.java)
        val pager = suggest.findViewById<RecyclerView>(R.id.pager)
        // The pager is measured and laid out at 1080 by 1920 by hand, so its children exist to be
        // read.
        pager.measure(0, 0); pager.layout(0, 0, 1080, 1920)
        val titles = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
        assertEquals(listOf("Strength Foundations", "Calm Mind"), titles)

        // Choosing the first suggestion leads to Home.
        pager.getChildAt(0).performClick()
        idle()
        next(HomeActivity::class.java)
        // After Strength Foundations is started, only Calm Mind is still suggested.
        assertEquals(listOf("Calm Mind"), koin<ApiService>().programsSuggestions.blockingGet().programs!!.map { it.title })
    }

    @Test
    fun signUpChecksTheEmailBeforeAnyRequestAndShowsTheBackendsErrorForATakenOne() {
        signUp("ana@example.com")
        koin<SessionManager>().logout()
        val signup = signUpScreen()
        val email = signup.findViewById<EditText>(R.id.signup_email)
        val join = signup.findViewById<View>(R.id.signup_join)

        signup.fill("Bea", "Costa", "", "secret123")
        // With the e-mail empty, Join stays disabled.
        assertFalse(join.isEnabled)

        // A malformed address is caught on the device: the field shows an error, no toast appears
        // and no screen starts.
        email.setText("bea@example")
        idle()
        join.performClick()
        idle()
        assertEquals(signup.getString(R.string.onboard_error_email_invalid), email.error?.toString())
        assertNull(toast())
        assertNull(nextStarted())

        email.setText("ana@example.com")
        idle()
        join.performClick()
        idle()
        // The format is now valid, so the field error is cleared and the refusal comes from the
        // backend as a toast.
        assertNull(email.error)
        assertEquals("An account with this e-mail already exists.", toast())
        assertNull(nextStarted())
    }

    @Test
    fun afterLoggingOutAWrongPasswordIsRefusedAndTheRightOneLogsIn() {
        signUp("ana@example.com", "secret123")
        koin<SessionManager>().logout()
        next(WelcomeActivity::class.java, launch()).findViewById<View>(R.id.main_login).performClick()
        val login = next(NewLoginActivity::class.java)
        login.findViewById<EditText>(R.id.login_email).setText("ana@example.com")
        login.findViewById<EditText>(R.id.login_password).setText("secret124")
        login.findViewById<View>(R.id.login_button).performClick()
        idle()
        // The wrong password gives a toast and no screen is started.
        assertEquals("The e-mail or password is not correct.", toast())
        assertNull(nextStarted())

        login.findViewById<EditText>(R.id.login_password).setText("secret123")
        login.findViewById<View>(R.id.login_button).performClick()
        idle()
        next(HomeActivity::class.java)
        // The repository now holds the logged-in account.
        assertEquals("ana@example.com", koin<UserRepository>().user?.email)
    }

    /** The partner's sign-in page as the app opens it in the browser: welcome, "Sign in with a partner account", the provider. */
    private fun partnerSignInPage(): String {
        next(WelcomeActivity::class.java, launch()).findViewById<View>(R.id.main_login_provider).performClick()
        next(ProviderListActivity::class.java).findViewById<View>(R.id.provider_vp).performClick()
        next(OauthActivity::class.java)
        // OauthActivity starts the browser, and the intent's data is the page it opens.
        return nextStarted()!!.data.toString()
    }

    /** The browser: the provider's page (its stand-in) signs the account in and sends it back to the app's redirect, handed to the launcher. */
    private fun signInOnPage(page: String, account: String): Intent? {
        // login_hint names the account, and the Location header of the response is the app's
        // redirect, which must be present.
        val redirect = OkHttpClient.Builder().addInterceptor(backend.identityProvider).build()
            .newCall(Request.Builder().url("$page&login_hint=$account").build()).execute().header("Location")!!
        // The redirect becomes the data of a launcher intent, as a deep link would.
        return launch(Intent(app, SplashActivity::class.java).setData(Uri.parse(redirect)))
    }

    @Test
    fun partnerSignInFromTheWelcomeScreenReachesHomeWithThePartnersAccount() {
        // The launcher hands the redirect to OauthActivity, which then starts the launch that
        // reaches Home.
        next(OauthActivity::class.java, signInOnPage(partnerSignInPage(), "pat@partner.example"))
        next(HomeActivity::class.java, launch(nextStarted()!!))
        assertEquals("pat@partner.example", koin<UserRepository>().user?.email)
    }

    @Test
    fun partnerSignInWithAStaleStateOrARefusedTokenShowsTheErrorAndStoresNoUser() {
        val page = partnerSignInPage()
        // Opening a second page makes the first page's state stale.
        partnerSignInPage()
        // The redirect of the earlier page carries a state the app no longer waits for.
        next(OauthActivity::class.java, signInOnPage(page, "pat@partner.example"))
        assertEquals(app.getString(R.string.error_server_error), toast())
        // After the error the app goes back to the launcher.
        assertEquals(SplashActivity::class.java.name, nextStarted()?.component?.className)
        assertNull(koin<UserRepository>().user)

        // Consent refused on the partner's page: the redirect carries the state and an error but no code.
        val denied = Uri.parse(partnerSignInPage())
        // Cleared so the next toast check cannot read the earlier error.
        ShadowToast.reset()
        // The redirect reuses the page's own redirect_uri and state but carries an error in place
        // of a code.
        val redirect = "${denied.getQueryParameter("redirect_uri")}?state=${denied.getQueryParameter("state")}&error=access_denied"
        next(OauthActivity::class.java, launch(Intent(app, SplashActivity::class.java).setData(Uri.parse(redirect))))
        assertEquals(app.getString(R.string.error_server_error), toast())
        assertNull(koin<UserRepository>().user)

        // loginOauth is called directly with values that were never issued, and test() records the
        // outcome.
        val refused = koin<SessionManager>().loginOauth("not-issued", "not-issued", "US").test()
        // The registration exception arrives as the cause of the reported error, with the
        // backend's message.
        refused.assertError { it.cause is WelteviaRegistrationException && it.cause?.message == "The partner sign-in is not valid." }
        assertNull(koin<UserRepository>().user)
    }
}
