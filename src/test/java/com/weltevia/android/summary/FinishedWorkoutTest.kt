package com.weltevia.android.summary

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.summary.v3.SummaryV3Activity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.player.PlayerAppTest
import io.reactivex.android.plugins.RxAndroidPlugins
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import org.junit.After

/** What the summary and badge tests share: a workout ended in its player, the summary it opens, and Home. */
abstract class FinishedWorkoutTest : PlayerAppTest() {

    /** Starts the workout from its detail screen and ends it in its player: a video one with the debug build's double
     *  tap on the duration, which counts the whole workout as played; an audio one at once with End. */
    @Suppress("UNCHECKED_CAST")
    fun finishWorkout(id: String): SummaryV3Activity {
        val intent = start(id)!!
        RxAndroidPlugins.reset()
        val player = open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        player.findViewById<View>(R.id.exo_duration)?.apply { performClick(); performClick() }
            ?: player.findViewById<View>(R.id.player_end_video).performClick()
        var next: Intent? = null
        runUntil { next = nextStarted(); next?.component?.className == SummaryV3Activity::class.java.name }
        return open(SummaryV3Activity::class.java, next!!)
    }

    fun rate(summary: SummaryV3Activity, stars: Int, feedback: String? = null) {
        summary.findViewById<MaterialRatingBar>(R.id.summary_rating).rating = stars.toFloat()
        feedback?.let { summary.findViewById<EditText>(R.id.edittext_feedback).setText(it) }
        idle()
    }

    fun done(summary: SummaryV3Activity) {
        summary.findViewById<View>(R.id.button_done).performClick()
        idle()
    }

    /** Home as the launcher opens it for a logged-in user, after its startup modals' delay; with the screens it started. */
    fun home(): Pair<HomeActivity, List<Intent>> {
        while (nextStarted() != null) { }
        val home = open(HomeActivity::class.java, launch()!!)
        idle(2000)
        return home to generateSequence { nextStarted() }.toList()
    }

    @After
    fun forgetRateFlag() {
        ParentActivity.shouldShowRateAppDialog = false
    }
}
