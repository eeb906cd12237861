package com.weltevia.android.features.library

import android.content.DialogInterface

import com.weltevia.android.core.data.model.Schedule
import com.weltevia.android.legacy_core.R
import com.segment.analytics.Properties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

internal class ScheduleUnscheduleClickListener(private val schedule: Schedule, private val activity: ActionModalLibraryActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        val properties = Properties().putValue("unschedule-source", activity.intent.getStringExtra("SOURCE")).putValue("status", "success")
        activity.analyticsProvider.track("unschedule", properties)

        // workout and schedule id must be non-null; callbacks run on the main thread. The offline
        // copy and result 986 change only once the server has removed the schedule.
        activity.apiService.removeScheduleWorkout(activity.workout!!.id, schedule.id!!).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Action {
            activity.offlineRepository.updateSchedule(activity.workout!!, null)
            activity.setResult(986)
           activity.showToast(R.mipmap.ic_schedule_remove, activity.getString(R.string.removed_from_your_calendar), false)
            activity.close()
        }, ScheduleErrorLogger)
    }
}
