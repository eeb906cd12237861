/*
 * Follows the badges from one finished workout to every place they appear: the one-time
 * celebration at app open, the sidebar's badges screen, a level's info sheet and the list of all
 * levels. It builds on FinishedWorkoutTest's helpers. Each screen is opened from the intent that
 * the previous step started.
 */
package com.weltevia.android.gamification

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.features.gamification.BadgesActivity
import com.weltevia.android.features.gamification.dialog.BadgesFullscreenActivity
import com.weltevia.android.features.gamification.levels.BadgesLevelsActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.summary.FinishedWorkoutTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BadgesTest : FinishedWorkoutTest() {

    @Test
    fun firstWorkoutEarnsBadgesCelebratedOnceThenListedWithProgressAndLevels() {
        payingUser()
        done(finishWorkout("w-full-body-strength"))
        // home() gives back the opened Home and the intents started on the way, and the
        // celebration is picked out of them.
        val (_, started) = home()
        val full = BadgesFullscreenActivity::class.java.name
        // The celebration, as the badge manager started it at app open, marks the badges it shows seen.
        val celebration = open(BadgesFullscreenActivity::class.java, started.first { it.component?.className == full })
        assertTrue(texts(celebration.window.decorView).contains("Newbie"))
        val (home, again) = home()
        // A second open must start no celebration; the message lists whatever did start.
        assertFalse(again.toString(), again.any { it.component?.className == full })

        // The sidebar's Badges link opens the badges screen.
        val drawer = home.findViewById<RecyclerView>(R.id.drawer_items)
        // Drawer rows are recycled, so each row is scrolled in and laid out before its view is
        // searched for the Badges label; first throws if none has it.
        val link = (0 until drawer.adapter!!.itemCount).asSequence()
            .map { drawer.scrollToPosition(it); idle(); drawer.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { find(it, "Badges") != null }
        tap(link, "Badges")
        val badges = open(BadgesActivity::class.java, nextStarted()!!)
        val listed = texts(badges.window.decorView)
        // subList(1, 7) skips the first text and checks the next six in order, including an empty
        // one between the earned badge and the Strength entry.
        assertEquals(listOf("Earned", "Newbie", "", "Strength", "Bronze", "Up next"), listed.subList(1, 7))
        // containsAll ignores order, so these other badges and the streak only need to appear
        // somewhere.
        assertTrue(listed.toString(), listed.containsAll(listOf("Yoga", "Silver", "Daily Streak", "3 days")))

        // The next Strength level's sheet shows the progress towards it and leads to all its levels.
        tap(badges.window.decorView, "Silver")
        val sheet = badges.supportFragmentManager.findFragmentByTag("badge-info")!!.requireView()
        // The progress reads 1 of 5 because exactly one strength workout was finished above.
        assertEquals(listOf("Strength", "Silver", "Complete 5 strength workouts.", "1 of 5", "Silver", "See all levels", "Close"), texts(sheet))
        // The sheet's primary CTA is See all levels, which starts the levels screen.
        sheet.findViewById<View>(R.id.primarty_cta).performClick()
        idle()
        val levels = open(BadgesLevelsActivity::class.java, nextStarted()!!)
        assertEquals(listOf("Strength", "Bronze", "Complete 1 strength workout.", "Silver", "Complete 5 strength workouts."), texts(levels.window.decorView))
    }
}
