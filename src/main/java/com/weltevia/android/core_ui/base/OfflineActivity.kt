/*
 * Screen for offline mode that hosts OfflineFragment under a toolbar titled with the app name and
 * the offline-mode label. A connectivity stream shows or hides the go-back-online button. Tapping
 * that button clears the offline flags and restarts from the splash screen. Class clicks open
 * details only for classes whose feed is marked valid.
 */
package com.weltevia.android.core_ui.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core_ui.R
import com.weltevia.android.core_ui.utils.autoDispose
import com.weltevia.android.core_ui.utils.getVisibility
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OfflineActivity : ParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val backBtn = findViewById<ImageView>(R.id.back_toolbar)
        backBtn.setOnClickListener { finish() }

        // Plays started from this screen are attributed to the offline list.
        analyticsProvider.playSource = "offlineList"

        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)

        // Connectivity is checked on the io scheduler and the button updated on the main thread;
        // the subscription is added to disposables.
        ReactiveNetwork.observeInternetConnectivity()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val goBackBtn = findViewById<View>(R.id.toolbar_go_back_online) as TextView
                goBackBtn.visibility = it.getVisibility()
            }
            .autoDispose(disposables)

        findViewById<View>(R.id.toolbar_go_back_online)
                .setOnClickListener {
                    // Clears both the activity-level and app-config offline flags before
                    // relaunching the splash screen.
                    ParentActivity.isConnectedToInternetForce = true
                    ParentActivity.isOffline = false
                    appConfig.appFlags.isOffline = false
                    startActivity(intentFactory.newSplashIntent())
                }

        setActionbarTitle("")

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        toolbar.title = ""

        val toolbarTitle = findViewById<View>(R.id.toolbar_title) as TextView
        toolbarTitle.text = getString(R.string.app_name) + " - " + getString(R.string.offline_mode)

        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.content, OfflineFragment.newInstance())
        // commitAllowingStateLoss lets the fragment be placed even after state was saved, at the
        // cost of that transaction possibly being lost.
        transaction.commitAllowingStateLoss()
    }

    override fun onClassClicked(cls: WorkoutClass) {
        // A null or false isValidFeed counts as invalid and only shows a toast.
        if (cls.isValidFeed != null && cls.isValidFeed!!) {
            startActivity(intentFactory.getWorkoutDetailIntent(this, cls))
        } else {
            showToast("You need to be online to be able to download this workout again.")
        }
    }

    override fun preventOffline(): Boolean {
        return true
    }
}
