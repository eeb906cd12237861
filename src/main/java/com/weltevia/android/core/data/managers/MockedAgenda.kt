/*
 * Builds a fixed daily agenda for the current user: a greeting, plus a run and a meditation item
 * with their call-to-action buttons.
 */
package com.weltevia.android.core.data.managers

import com.weltevia.android.core.data.model.Cta
import com.weltevia.android.core.data.model.HealthCoachDailyAgenda
import com.weltevia.android.core.data.model.Highlight
import com.weltevia.android.core.data.model.OtherItems
import com.weltevia.android.core.data.model.PlanItem
import com.weltevia.android.core.data.repository.UserRepository

open class MockedAgenda(val userRepository: UserRepository) {

    fun getMock() : HealthCoachDailyAgenda {
        // Falls back to "user" when there is no user or no first name, so the greeting reads "Good
        // morning, user.".
        val name = userRepository.getUser()?.firstName ?: "user"

        val action1 = PlanItem(PlanItem.Type.HABIT,"medidate", PlanItem.Status.EMPTY,
            "https://images.pexels.com/photos/1051838/pexels-photo-1051838.jpeg",
            "Meditate",
            "Meditate for five minutes each day.",
            "Meditate for five minutes each day.",
            null,
            Cta("$name's meditations", null, Highlight(textColor = "#ffffff", backgroundColor = "#001aff")),
            Cta("I did this", null, Highlight(textColor = "#ffffff", backgroundColor = "#0f1f30")),
            null, null, null, null, null, null, null, null, null)

        val action2 = PlanItem(PlanItem.Type.WORKOUT,"run", PlanItem.Status.EMPTY,
            "https://images.pexels.com/photos/2083500/pexels-photo-2083500.jpeg",
            "Run outside for 30 minutes",
            "Mindful movement is an effective way to focus your energy and reduce anxiety.",
            "Mindful movement is an effective way to focus your energy and reduce anxiety.",
            null,
            Cta("$name's workouts", null, Highlight(textColor = "#ffffff", backgroundColor = "#001aff")),
            Cta("Log a non-Weltevia workout", null, Highlight(textColor = "#ffffff", backgroundColor = "#0f1f30")),
            null, null, null, null, null, null, null, null, null)

        val other = OtherItems("", "", listOf())
        // The run item is listed before the meditation item, whatever order they were built in.
        return HealthCoachDailyAgenda(null,
            "Good morning, $name.",
            "Here's your plan for today", other,
            listOf(action2, action1),
            listOf(),
            null, null)
    }
}
