/*
 * Runs the onboarding carousel in an edge-to-edge window, tracks how far the user swipes, and
 * sends them to sign-up or login according to the authentication mode. On creation it also fetches
 * server metadata, stores it, and compares the advertised hard and soft versions with this build
 * to show either a blocking or a dismissible update dialog. Dialog buttons and the metadata checks
 * may finish this screen.
 */
package com.weltevia.android.features.onboarding

import android.app.AlertDialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.weltevia.android.AppConfig
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.features.onboarding.oauth.OauthActivity
import com.weltevia.android.legacy_core.R
import com.segment.analytics.Properties
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.relex.circleindicator.CircleIndicator
import timber.log.Timber

class TutorialActivity : ParentActivity() {

    /**
     * Furthest page reached so far; it starts at 0, so the first page is never tracked.
     */
    var previousposition: Int = 0

    private var showUpdateDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        // These flags, the transparent status bar and LAYOUT_FULLSCREEN together let the layout
        // draw behind the status bar; statusBarColor exists only from Lollipop, hence the version
        // check.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setContentView(R.layout.activity_tutorial)
        // The pager block runs only when the layout has main_pager, so the goSignup extra is
        // ignored otherwise.
        if (findViewById<View>(R.id.main_pager) != null) {
            val adapter = TutorialAdapter(supportFragmentManager)
            findViewById<ViewPager>(R.id.main_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // Only forward moves to a new furthest page are tracked: swiping to pages 1, 2, 1,
                // 2, 3 sends one event each for 1, 2 and 3.
                override fun onPageSelected(position: Int) {
                    if (position > 0) {
                        if (position > previousposition) {
                            previousposition = position
                            analyticsProvider.track("carousel", Properties().putValue("position", position))
                        }
                    }
                }
            })

            findViewById<ViewPager>(R.id.main_pager).apply {
                // With four pages, a limit of 5 keeps all of them created and retained.
                offscreenPageLimit = 5
                this.adapter = adapter
            }
            findViewById<CircleIndicator>(R.id.main_circle_indicator_store)
                    .setViewPager(findViewById(R.id.main_pager))
            findViewById<CircleIndicator>(R.id.main_circle_indicator)
                    .setViewPager(findViewById(R.id.main_pager))
            // A launch with goSignup set goes straight to sign-up, which also fires the register
            // event.
            if (intent != null && intent.getBooleanExtra("goSignup", false)) {
                onEmailSignupClicked()
            }
        }

        findViewById<AppCompatTextView>(R.id.button_email_signup)
                .setOnClickListener { onEmailSignupClicked() }

        findViewById<AppCompatTextView>(R.id.main_login)
                .setOnClickListener { onLoginClick() }

        checkAppVersionNonLogged()
    }

    private fun checkAppVersionNonLogged() {
        disposables.add(apiService.metadata()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ installedUpdate ->
                    Timber.d("Received metadata")
                    // A null result is treated like a failed connection: a toast, then this screen
                    // closes. The elvis branch is a lambda invoked on the spot.
                    installedUpdate?.let { metadata ->
                        metadataProvider.setMetadata(metadata)
                        val hardVersion = metadata.support.versionWeltevia.hard.toInt()
                        val softVersion = metadata.support.versionWeltevia.soft.toInt()
                        // 642 is this build's version; an update is offered when it is at or below the advertised ones
                        when {
                            // Hard is checked first, so with hard 700 and soft 800 the blocking
                            // dialog wins. With hard 600 and soft 650 only the optional one shows,
                            // and with both below 642 no dialog shows.
                            642 <= hardVersion -> showUpdateMessage(true)
                            642 <= softVersion -> showUpdateMessage(false)
                        }
                    } ?: {
                        showToast(R.string.error_connecting_to_weltevia)
                        finish()
                    }()
                }, { error ->
                    Timber.e(error, "Failed to check app version")
                    // A request error only shows the toast; unlike the null case, the screen stays
                    // open.
                    showToast(R.string.error_connecting_to_weltevia)
                }))
    }

    private fun showUpdateMessage(isHardUpdate: Boolean) {
        val builder1 = AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
                .setTitle(if (isHardUpdate) "Update needed" else "Update available")
                .setMessage("Download Weltevia on the Play Store for exclusive access. Your membership and workout history will be transferred to the new app.")
                .setCancelable(false)
                .setPositiveButton("Install Weltevia from the Play Store") { _, _ ->
                    finish()
                    startActivity(intentFactory.newPlayStoreIntent())
                }
        if (!isHardUpdate) {
            builder1.setNegativeButton(R.string.update_app_negative) { dialog, _ -> dialog.dismiss() }
        }
        showUpdateDialog = builder1.create()
        // The result can arrive after the user has left, and showing a dialog on a finishing or
        // destroyed activity fails.
        if (!isFinishing && !isDestroyed) {
            showUpdateDialog?.show()
            // Buttons exist only after show. The negative one is null for a hard update, so the
            // safe call does nothing then.
            showUpdateDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(Color.BLACK)
            showUpdateDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(ContextCompat.getColor(this@TutorialActivity, R.color.colorPrimary))
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsProvider.screen("onboard")
    }

    private fun onEmailSignupClicked() {
        analyticsProvider.track("register")
        when (appConfig.authenticationMode) {
            AppConfig.AuthenticationMode.OAUTH -> startActivity(OauthActivity.launchIntent(this))
            AppConfig.AuthenticationMode.MAIN -> startActivity(EmailSignupActivity.launchIntent(this))
        }
    }

    private fun onLoginClick() {
        analyticsProvider.track("signin")
        when (appConfig.authenticationMode) {
            // In OAUTH mode, login sends the user to the Play Store instead of an in-app screen.
            AppConfig.AuthenticationMode.OAUTH -> startActivity(intentFactory.newPlayStoreIntent())
            AppConfig.AuthenticationMode.MAIN -> startActivity(NewLoginActivity.launchIntent(this))
        }
    }


}
