/*
 * Sets up and tears down the bug-reporting library for release builds. init builds it once, with
 * the current user's details, and disable clears it so that a later init builds it again.
 */
package com.weltevia.android.core.data.managers

import android.app.Application

import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.repository.UserRepository
import com.instabug.bug.BugReporting
import com.instabug.library.Instabug
import com.instabug.library.invocation.InstabugInvocationEvent

import timber.log.Timber

class InstabugManagerImpl(
    private val application: Application,
    private val userRepository: UserRepository,
    private val appConfig: AppConfig) : InstabugManager {

    private var instabug: Instabug? = null

    override fun disable() {
        // Does nothing unless init has built an instance.
        instabug?.let {
            Instabug.disable()
            Timber.d("Disabled Instabug")
            // Clearing the field lets the next init build and enable a new instance.
            instabug = null
        }
    }

    /**
     * Initialize the instabug with all the necessary properties.
     */
    override fun init() {
        // Debug builds never start bug reporting.
        if (appConfig.isDebug) {
            return
        }
        // Instantiate instabug only when is not instantiated yet.
        if (instabug == null) {
            // Initialize Instabug
            val builder = Instabug.Builder(application, appConfig.instabugKey)

            val user = userRepository.getUser()
            // Staff users can also report from a screenshot. Everyone else, including signed-out
            // users, reports only by shaking the device.
            if (user?.isStaff == true) {
                builder.setInvocationEvents(InstabugInvocationEvent.SHAKE, InstabugInvocationEvent.SCREENSHOT)
            } else {
                builder.setInvocationEvents(InstabugInvocationEvent.SHAKE)
            }

            instabug = builder.build()
            Timber.d(">>>>>>>>>> Initialized Instabug")

            Instabug.setDebugEnabled(appConfig.isDebug)

            // Set instabug user attributes.
            val currentUser = userRepository.getUser()

            if (currentUser != null) {
                Instabug.setUserAttribute("userId", currentUser.id)
                Instabug.setUserAttribute("name", currentUser.firstName ?: "")
                Instabug.identifyUser(currentUser.email ?: "", currentUser.fullName())
            } else {
                Instabug.setUserAttribute("userId", "")
                Instabug.setUserAttribute("name", "")
            }

            // stops instabug from starting any automatic screen recording
            BugReporting.setAutoScreenRecordingEnabled(false)
            if (!Instabug.isEnabled()) {
                Instabug.enable()
                Timber.d("Enabled Instabug")
            }
        } else {
            // Reached when init is called again while an instance already exists.
            Timber.d(">>>>>>>>>> Initialized disabled")
        }
    }
}
