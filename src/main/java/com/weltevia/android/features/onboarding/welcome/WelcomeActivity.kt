/*
 * Shows the onboarding welcome screen: a full-screen, four-page illustration pager that advances
 * by itself, plus buttons that lead to email signup, login or a provider list. A Timer ticks every
 * three seconds on a background thread and posts the update runnable to the handler, which moves
 * the pager one page forward. The timer, the runnable and the pager's touch listener all share
 * currentPage, and the value -1 means the carousel has stopped. Signup and login choose their
 * target screen by the configured authentication mode.
 */
package com.weltevia.android.features.onboarding.welcome

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.viewpager2.widget.ViewPager2
import com.weltevia.android.AppConfig
import com.weltevia.android.core.util.getVisibility
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.features.onboarding.EmailSignupActivity
import com.weltevia.android.features.onboarding.NewLoginActivity
import com.weltevia.android.features.onboarding.ProviderListActivity
import com.weltevia.android.features.onboarding.oauth.OauthActivity
import com.weltevia.android.legacy_core.R
import com.airbnb.paris.Paris
import com.segment.analytics.Properties
import kotlinx.android.synthetic.main.activity_welcome.*
import me.relex.circleindicator.CircleIndicator3
import org.koin.android.viewmodel.ext.android.viewModel
import java.util.Timer
import java.util.TimerTask

class WelcomeActivity : ParentActivity() {

    val vm by viewModel<WelcomeViewModel>()
    var currentPage = 0
    var previousposition = 0
    var timer = Timer()

    /**
     * Created while the activity is built, so posted runnables run on that thread's looper and may
     * touch the pager.
     */
    val handler = Handler()
    val update = Runnable {
        // A touch sets -1, but a runnable may already be queued when it does, so the runnable
        // checks the value again here.
        if (currentPage == -1) return@Runnable
        // For example, from page 3 the count becomes 4 and wraps back to 0. This matches the four
        // pages in WelcomeAdapter.
        currentPage++
        if (currentPage == 4) {
            currentPage = 0
        }
        main_pager.setCurrentItem(currentPage, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = Color.TRANSPARENT
        }

        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        setContentView(R.layout.activity_welcome)

        (illustration_circle_indicator as CircleIndicator3).visibility = true.getVisibility()

        main_login.setTextColor(Color.WHITE)
        Paris.style(button_email_signup).apply(R.style.ButtonWhite)

        if (main_pager != null) {
            val adapter =
                WelcomeAdapter(this)
            main_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Tracks only forward moves beyond the furthest page seen so far, so each page
                    // is reported at most once. For example, moving through 0, 1, 2, 1, 2 tracks 1
                    // and 2 only.
                    if (position > 0 && position > previousposition) {
                        previousposition = position
                        analyticsProvider.track("carousel", Properties().putValue("position", position))
                    }
                }
            })
            // The limit is above the four pages, so every slide stays created.
            main_pager.offscreenPageLimit = 5
            main_pager.adapter = adapter
            illustration_circle_indicator.setViewPager(main_pager)
            if (intent != null && intent.getBooleanExtra("goSignup", false)) {
                onEmailSignupClicked()
            }
            // Any touch on the pager stops the automatic carousel
            if (main_pager != null && main_pager.childCount > 0) {
                // Returning false from the listener lets the touch reach the pager, so swiping
                // still works after the carousel stops.
                if (main_pager.getChildAt(0) != null)
                    main_pager.getChildAt(0).setOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                            currentPage = -1
                            return false
                        }
                    })
            }
        }

        button_email_signup.setOnClickListener {
            onEmailSignupClicked()
        }

        main_login.setOnClickListener {
            onLoginClick()
        }

        main_login_provider.setOnClickListener {
            startActivity(Intent(this, ProviderListActivity::class.java))
        }

        // The first tick comes after 3000 ms and then one every 3000 ms. run executes off the main
        // thread, which is why it posts rather than moving the pager itself.
        timer.schedule(object : TimerTask() {
            override fun run() {
                if (currentPage == -1) {
                    // After a touch, the next tick ends the timer for good.
                    timer.purge()
                    timer.cancel()
                } else {
                    handler.post(update)
                }
            }
        }, 3000, 3000)
    }

    override fun onDestroy() {
        // Stops ticks from posting page changes after the activity is gone.
        timer.cancel()
        timer.purge()
        super.onDestroy()
    }

    override fun onResume() {
        hideKeyboard()
        super.onResume()
        analyticsProvider.screen("onboard")
    }


    /**
     * Signup opens EmailSignupActivity in MAIN mode and OauthActivity in OAUTH mode.
     */
    private fun onEmailSignupClicked() {
        analyticsProvider.track("register")
        when (appConfig.authenticationMode) {
            AppConfig.AuthenticationMode.MAIN -> startActivity(EmailSignupActivity.launchIntent(this))
            AppConfig.AuthenticationMode.OAUTH -> startActivity(OauthActivity.launchIntent(this))
        }
    }

    /**
     * In MAIN mode login opens NewLoginActivity; in OAUTH mode it starts the intent from
     * newPlayStoreIntent instead.
     */
    private fun onLoginClick() {
        analyticsProvider.track("signin")
        when (appConfig.authenticationMode) {
            AppConfig.AuthenticationMode.MAIN -> startActivity(NewLoginActivity.launchIntent(this))
            AppConfig.AuthenticationMode.OAUTH -> startActivity(intentFactory.newPlayStoreIntent())
        }
    }


}
