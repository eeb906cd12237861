/*
 * Cleans a raw home response into a Home model through sanitize(), the same conversion
 * TrainingProgramsMapper performs.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.Home
import com.weltevia.android.core.data.model.HomeRaw

import io.reactivex.functions.Function

/**
 * Object to map user's training programs.
 */
internal object UserProgramsV2Mapper : Function<HomeRaw, Home> {
    override fun apply(programs: HomeRaw): Home = programs.sanitize()
}
