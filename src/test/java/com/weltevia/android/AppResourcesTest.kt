package com.weltevia.android

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppResourcesTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun manifestThemeAndResourcesLoad() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("com.weltevia.android", app.packageName)
        assertEquals(R.style.AppTheme, app.applicationInfo.theme)
        assertEquals("Weltevia", app.getString(R.string.app_name))
        // A library resource linked by the same aapt run resolves under the app's package too.
        assertEquals(app.resources.getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_default_height_material),
            app.resources.getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material))
    }
}
