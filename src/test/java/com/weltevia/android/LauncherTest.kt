/*
 * Checks the launcher's target through the component class of the intent launch() returns: the
 * welcome screen without a session, and the home screen after signUp().
 */
package com.weltevia.android

import com.weltevia.android.core.data.model.ActionType
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.onboarding.welcome.WelcomeActivity
import com.weltevia.android.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

class LauncherTest : AppTest() {

    @Test
    fun loggedOutUserLandsOnWelcome() {
        // A null intent turns the safe calls into null, so the assertion fails instead of
        // throwing.
        assertEquals(WelcomeActivity::class.java.name, launch()?.component?.className)
    }

    @Test
    fun userLoggedInThroughTheBackendLandsOnHome() {
        val user = signUp()
        assertEquals("ana@example.com", user.email)
        assertEquals(HomeActivity::class.java.name, launch()?.component?.className)
    }
}
