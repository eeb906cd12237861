/*
 * Checks the update dialog the tutorial screen shows from the hard and soft versions the backend
 * reports: none when both are 0, one the user can dismiss for a soft update, and one with no
 * negative button for a hard update, whose positive button opens the store.
 */
package com.weltevia.android.onboarding

import android.content.Intent
import android.view.View
import android.app.AlertDialog
import com.weltevia.android.features.onboarding.TutorialActivity
import com.weltevia.android.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class TutorialTest : AppTest() {

    /**
     * The versions are set before the screen opens. Returns the latest dialog Robolectric
     * recorded, or null if none has been shown.
     */
    private fun updateDialog(hard: Int, soft: Int): AlertDialog? {
        backend.setUpdateVersions(hard, soft)
        open(TutorialActivity::class.java, Intent(app, TutorialActivity::class.java))
        return ShadowDialog.getLatestDialog() as AlertDialog?
    }

    @Test
    fun theServersVersionsOfferAnUpdateAndAHardOneWinsOverASoftOne() {
        launch()
        assertNull(updateDialog(0, 0))

        // Soft: the user may go on.
        assertEquals(View.VISIBLE, updateDialog(0, 700)!!.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        // Without this, the soft dialog would still be the latest one, and the next call could
        // return it if the hard check showed nothing.
        ShadowDialog.reset()
        // Hard (and soft): installing is the only way out, to the store.
        val hard = updateDialog(650, 700)!!
        assertEquals(View.GONE, hard.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        hard.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("market://details?id=com.weltevia.android", nextStarted()?.dataString)
    }
}
