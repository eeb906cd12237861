/*
 * Checks the summary shown after a workout ends, built on the shared finished-workout helpers. The
 * tests cover the earned badge, the rating and feedback reaching the history, suggestions after an
 * early end, and the rate-the-app dialog. lastTaken reads the backend's workout history, flattens
 * its groups into cards and takes the first card as the latest workout. The static rate flag these
 * tests set is cleared after each one by the shared base.
 */
package com.weltevia.android.summary

import android.content.Intent
import android.view.View
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.managers.SessionManager
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.dialog.RateAppDialog
import com.weltevia.android.legacy_core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SummaryTest : FinishedWorkoutTest() {

    private fun lastTaken() = koin<ApiService>().getWorkoutHistory().blockingGet().history.flatMap { it.cards }.first()

    @Test
    fun finishedWorkoutShowsItsSummaryWithTheBadgeItEarnedAndItsRatingWithFeedbackReachesTheHistory() {
        payingUser()
        val summary = finishWorkout("w-sunrise-flow")
        val shown = texts(summary.window.decorView)
        // The first workout earned Newbie, which the summary shows in place of its no-badges message.
        assertTrue(shown.toString(), shown.containsAll(listOf("Newbie", "Sunrise Yoga Flow", "20 min", "How was your workout?")))
        assertFalse(shown.contains(app.getString(R.string.workout_finished_no_badges)))
        // A member leaves the summary only through its buttons.
        summary.onBackPressed()
        assertFalse(summary.isFinishing)

        // The feedback ends with a space, and the history card below expects it trimmed.
        rate(summary, 4, "Lovely flow ")
        done(summary)
        assertTrue(summary.isFinishing)
        val card = lastTaken()
        assertEquals("Sunrise Yoga Flow", card.title)
        assertEquals("Lovely flow", card.description)
        // The four-star rating reaches the history as an icon whose name ends with rating-4.png.
        assertTrue(card.rightIcon.toString(), card.rightIcon!!.endsWith("rating-4.png"))

        // With a workout finished, a user whose membership has lapsed is no longer walled in.
        backend.setPaid("ana@example.com", false)
        // test() subscribes to the login, and idle then runs its main-thread results before the
        // walled-garden check.
        koin<SessionManager>().login("ana@example.com", "secret123", "US").test()
        idle()
        assertFalse(koin<UserRepository>().isInWalledGarden())
    }

    @Test
    fun workoutEndedEarlyOffersOthersAndOneLeftUnratedIsSentWithoutRating() {
        payingUser()
        // This workout ends as an early finish, so its summary offers other workouts instead of a
        // rating prompt.
        val early = finishWorkout("w-core-crusher")
        val shown = texts(early.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Not quite right? Try one of these instead.", "Upper Body Power", "Full Body Strength")))
        assertFalse(shown.contains("How was your workout?"))
        done(early)

        done(finishWorkout("w-sunrise-flow"))
        val card = lastTaken()
        assertEquals("Sunrise Yoga Flow", card.title)
        // A workout finished with no rating or feedback gives a card with neither a description
        // nor a rating icon.
        assertNull(card.description)
        assertNull(card.rightIcon)
    }

    @Test
    fun rateDialogFollowsAFourStarRatingAndNotAgainAfterAnAnswer() {
        payingUser()
        val summary = finishWorkout("w-sunrise-flow")
        rate(summary, 3)
        // Three stars leave the rate flag off. The four stars below set it, which is why Home
        // shows the dialog.
        assertFalse(ParentActivity.shouldShowRateAppDialog)
        rate(summary, 4)
        done(summary)
        val (home, _) = home()
        val dialog = home.supportFragmentManager.findFragmentByTag(RateAppDialog::class.java.name) as RateAppDialog
        dialog.requireView().findViewById<View>(R.id.rate_yes).performClick()
        idle()
        val store = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.weltevia.android", store.dataString)
        // Answering closes the dialog, which is removed from the fragment manager.
        assertNull(home.supportFragmentManager.findFragmentByTag(RateAppDialog::class.java.name))

        val again = finishWorkout("w-hiit-ride")
        rate(again, 5)
        done(again)
        // Once the user has answered, a five-star rating on a later workout brings no dialog to
        // Home.
        assertNull(home().first.supportFragmentManager.findFragmentByTag(RateAppDialog::class.java.name))
    }
}
