/*
 * Checks the trainers flow through the app's own screens: a TRAINERS call-to-action opens the list
 * of all trainers, a tap on the first row starts that trainer's page, which holds one header and
 * their three workouts, and the page's filter button starts the filter screen. A trainer push
 * without an id is routed through the splash screen.
 */
package com.weltevia.android.trainers

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.ActionType
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.features.onboarding.SplashActivity
import com.weltevia.android.features.trainers.AllTrainerActivity
import com.weltevia.android.features.trainers.TrainerActivity
import com.weltevia.android.features.workoutDetail.FilterActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TrainersTest : AppTest() {

    @Test
    fun trainersPageListsTheTrainersAndOneTrainersPageShowsOnlyTheirWorkouts() {
        signUp()
        val all = open(AllTrainerActivity::class.java, startedByCta(CtaAction(ActionType.TRAINERS)))
        val list = all.findViewById<RecyclerView>(R.id.trainers_recycler)
        // Compared as a list, so the order of the rows matters as well as the names.
        assertEquals(listOf("Maya", "Jonas", "Ines", "Kofi"), list.texts(R.id.text_trainer_name))

        list.getChildAt(0).performClick()
        // The click only asks for the trainer page to start, so the test opens that page itself
        // from the intent the click produced.
        val trainer = open(TrainerActivity::class.java, nextStarted()!!)
        val items = trainer.findViewById<RecyclerView>(R.id.trainer_items)
        assertEquals(listOf("Maya"), items.texts(R.id.trainer_header_name))
        assertEquals(setOf("Sunrise Yoga Flow", "Power Vinyasa", "Evening Unwind"), items.texts(R.id.text_name).toSet())
        // The set check ignores order and duplicates; this count adds that no workout appears
        // twice.
        assertEquals(3, items.texts(R.id.text_name).size)

        // The trainer's filter hands their workouts to the local filter screen.
        trainer.findViewById<View>(R.id.filter_workouts).performClick()
        assertEquals(FilterActivity::class.java.name, nextStarted()!!.component!!.className)

        // A trainer link without an id opens a trainer page that closes at once.
        val noId = launch(Intent(app, SplashActivity::class.java).putExtra("push_data", """{"type":"trainerDetails"}"""))!!
        // The splash screen reads push_data and routes by its type, even when the payload carries
        // nothing but the type.
        assertEquals(TrainerActivity::class.java.name, noId.component?.className)
        assertTrue(open(TrainerActivity::class.java, noId).isFinishing)
    }
}
