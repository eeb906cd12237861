/*
 * Drives the debug menu that a signed-up member reaches from Home, and checks each debug action's
 * effect beyond the menu. A PR number rewrites the server address, a feature-flag checkbox
 * survives a relaunch into the browse feed, and a CTA picked from the list opens the screen its
 * handler routes to. Every test starts at debugMenu, which also keeps that Home in the home field
 * for later reads of its feed. Started screens are taken one at a time through nextStarted, so
 * each test consumes intents in the order the app started them.
 */
package com.weltevia.android.debug

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.managers.AppSettings
import com.weltevia.android.features.debug.CtaListDialog
import com.weltevia.android.features.debug.DebugActivity
import com.weltevia.android.features.debug.DebugFeatureFlagActivity
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.onboarding.SplashActivity
import com.weltevia.android.features.trainers.TrainerActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class DebugTest : AppTest() {

    /**
     * Set by debugMenu; the flag test reads this first Home's feed before switching the flag.
     */
    private lateinit var home: HomeActivity

    /** The debug menu as a signed-up member reaches it: Home's debug label (and Home's open feed). */
    private fun debugMenu(): DebugActivity {
        signUpMember()
        home = open(HomeActivity::class.java, launch()!!)
        home.findViewById<View>(R.id.settings_debug).performClick()
        // Home may start other screens before the debug one, so started intents are drained until
        // the DebugActivity one is found. The sequence ends at the first null, and first throws if
        // no intent matches.
        return open(DebugActivity::class.java, generateSequence { nextStarted() }.first { it.component?.className == DebugActivity::class.java.name })
    }

    private fun feed(home: HomeActivity) = allTexts(home.findViewById<RecyclerView>(R.id.browse_list))

    @Test
    fun prNumberStoresThePrUrlAndTheRestartedAppAsksThatServer() {
        val debug = debugMenu()
        debug.findViewById<EditText>(R.id.pr).setText("42")
        debug.findViewById<View>(R.id.set_url).performClick()

        // The PR number 42 is placed into the URL, and the settings must now hold that full
        // address.
        assertEquals("http://app-pr-42.dev.example/api/", koin<AppSettings>().prUrl)
        // Setting the URL restarts the app, and the restart goes through the launcher.
        val restart = nextStarted()!!
        assertEquals(SplashActivity::class.java.name, restart.component?.className)
        launch(restart)
        // The API client built before the switch now asks the new server (no such host here), not the stand-in.
        val error = assertThrows(RuntimeException::class.java) { koin<ApiService>().getUser().blockingGet() }
        // The host may appear only in a wrapped cause, so the whole cause chain is searched. The
        // assertion message shows the top error if no link in the chain mentions it.
        assertTrue(error.toString(), generateSequence<Throwable>(error) { it.cause }.any { "app-pr-42.dev.example" in it.toString() })
    }

    @Test
    fun recommendationsFlagSwitchedOnIsReadBackByTheBrowseFeed() {
        val debug = debugMenu()
        // Baseline: with the flag off the section is absent, so the final assertion shows the
        // flag's effect.
        assertFalse("Picked for you" in feed(home))
        debug.findViewById<View>(R.id.feature_flag).performClick()
        val flags = open(DebugFeatureFlagActivity::class.java, nextStarted()!!)
        flags.findViewById<CheckBox>(R.id.feature_flag_recommendations).isChecked = true
        flags.findViewById<View>(R.id.save).performClick()

        // The restart intent is taken before the flag is cleared, so the launch below has to read
        // the stored value back.
        val splash = nextStarted()!!
        // A new process starts with every flag off: the launcher reads the stored one back.
        koin<AppConfig>().appFlags.FLAG_RECOMMENDATIONS = false
        assertTrue("Picked for you" in feed(open(HomeActivity::class.java, launch(splash)!!)))
    }

    @Test
    fun ctaChosenInTheListOpensTheScreenTheHandlerRoutesItTo() {
        val debug = debugMenu()
        debug.findViewById<View>(R.id.cta_test).performClick()
        // idle lets the fragment transaction commit before the dialog is looked up by its
        // class-name tag.
        idle()
        val dialog = debug.supportFragmentManager.findFragmentByTag(CtaListDialog::class.java.name) as DialogFragment
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recycler)
        // Rows are recycled, so each position is scrolled into view and laid out before its holder
        // is read. first throws if no row is titled TRAINER_DETAILS.
        val row = (0 until list.adapter!!.itemCount).first { i ->
            list.scrollToPosition(i)
            idle()
            list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.title).text == "TRAINER_DETAILS"
        }
        // The row's own run button, not the row itself, triggers the action.
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.run).performClick()

        val trainer = nextStarted()!!
        assertEquals(TrainerActivity::class.java.name, trainer.component?.className)
        // The trainer id reaches the screen as an intent extra.
        assertEquals("t-maya", trainer.getStringExtra(TrainerActivity.TRAINER_ID))
    }
}
