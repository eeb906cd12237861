/*
 * Handles a Schedule emitted by an Rx stream: it writes the schedule for the workout to the
 * activity's offline repository, then keeps it on the activity.
 */
package com.weltevia.android.features.library

import com.weltevia.android.core.data.model.Schedule
import com.weltevia.android.core.data.model.WorkoutClass

import io.reactivex.functions.Consumer

class CreateCalendarEventConsumer(private val workout: WorkoutClass, private val activity: ActionModalLibraryActivity, internal val url: String) : Consumer<Schedule> {

    override fun accept(schedule: Schedule) {
        activity.offlineRepository.updateSchedule(workout, schedule)
        activity.schedule = schedule
    }

}
