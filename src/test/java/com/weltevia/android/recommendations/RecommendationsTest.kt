/*
 * Checks the recommendations screen end to end. A signed-up user first has one workout recorded as
 * taken through the offline repository and a batch sync. The screen, opened from a recommendation
 * CTA, must then list five workouts that leave it out. Taking the screen's first recommendation
 * and pausing and resuming the same activity must reload a list without that one.
 */
package com.weltevia.android.recommendations

import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.ActionType
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core.data.repository.ClassRepository
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.features.recommendations.RecommendationsActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Robolectric

class RecommendationsTest : AppTest() {

    /** Records a workout as taken the way the player does: stored locally, then synced to the backend. */
    private fun take(workoutId: String) {
        koin<OfflineRepository>().addClsTaken(koin<ClassRepository>().getClass(workoutId).blockingGet(), false, null, null, null)
        koin<OfflineRepository>().updateTimeElapsed(60_000, 60_000)
        // The sync sends the locally stored record to the backend, and idle lets the main looper
        // deliver its results before the caller goes on.
        koin<ClassRepository>().syncTakenBatch(false)
        idle()
    }

    @Test
    fun recommendationsLeaveOutTakenWorkoutsAndChangeAfterOneIsTaken() {
        signUp()
        take("w-sunrise-flow")
        val controller = Robolectric.buildActivity(RecommendationsActivity::class.java, startedByCta(CtaAction(ActionType.WORKOUT_RECOMMENDATION))).setup()
        idle()
        val recycler = controller.get().findViewById<RecyclerView>(R.id.recycler)
        val before = recycler.texts(R.id.text_name)
        assertEquals(5, before.size)
        assertFalse("Sunrise Yoga Flow" in before)

        // The id comes from the view model, because the rows show only workout names.
        take(controller.get().vm.recommendations.value!!.workouts.first().id)
        // The same activity and recycler stay in use, so the checks below pass only if resuming
        // reloads the list in place.
        controller.pause().resume()
        idle()
        val after = recycler.texts(R.id.text_name)
        assertFalse(before.first() in after)
        assertNotEquals(before, after)
    }
}
