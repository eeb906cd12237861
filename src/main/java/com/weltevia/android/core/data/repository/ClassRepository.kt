package com.weltevia.android.core.data.repository

import com.weltevia.android.core.data.model.WorkoutClass

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Workout classes, and the reporting of taken ones to the server.
 */
interface ClassRepository {
    fun observeBatchTakenEvent(): Flowable<Int>

    fun syncTakenBatch(isPlaying: Boolean)

    fun getClass(classId: String): Single<WorkoutClass>
}
