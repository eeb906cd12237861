package com.weltevia.android.recommendations

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.ActionType
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core.data.repository.ClassRepository
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.features.recommendations.RecommendationsActivity
import com.weltevia.android.features.search.v2.SearchActivityV2
import com.weltevia.android.legacy_core.R
import com.weltevia.android.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Robolectric

class RecommendationsTest : AppTest() {

    /** Lays a list out tall enough to bind every row; the texts of its views with this id, in order. */
    private fun RecyclerView.texts(id: Int): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        fun collect(v: View): List<String> = when {
            v.id == id && v is TextView -> listOf(v.text.toString())
            v is ViewGroup -> (0 until v.childCount).flatMap { collect(v.getChildAt(it)) }
            else -> emptyList()
        }
        return collect(this)
    }

    /** Records a workout as taken the way the player does: stored locally, then synced to the backend. */
    private fun take(workoutId: String) {
        koin<OfflineRepository>().addClsTaken(koin<ClassRepository>().getClass(workoutId).blockingGet(), false, null, null, null)
        koin<OfflineRepository>().updateTimeElapsed(60_000, 60_000)
        koin<ClassRepository>().syncTakenBatch(false)
        idle()
    }

    @Test
    fun recommendationsLeaveOutTakenWorkoutsAndChangeAfterOneIsTaken() {
        signUp()
        take("w-sunrise-flow")
        val host = open(SearchActivityV2::class.java, Intent(app, SearchActivityV2::class.java))
        host.ctaActionHandler.handleCta(CtaAction(ActionType.WORKOUT_RECOMMENDATION))
        val controller = Robolectric.buildActivity(RecommendationsActivity::class.java, nextStarted()!!).setup()
        idle()
        val recycler = controller.get().findViewById<RecyclerView>(R.id.recycler)
        val before = recycler.texts(R.id.text_name)
        assertEquals(5, before.size)
        assertFalse("Sunrise Yoga Flow" in before)

        take(controller.get().vm.recommendations.value!!.workouts.first().id)
        controller.pause().resume()
        idle()
        val after = recycler.texts(R.id.text_name)
        assertFalse(before.first() in after)
        assertNotEquals(before, after)
    }
}
