/*
 * Cleans a raw home response holding training programs into a Home model by calling its
 * sanitize().
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.Home
import com.weltevia.android.core.data.model.HomeRaw

import io.reactivex.functions.Function

/**
 * Object to map training programs.
 */
internal object TrainingProgramsMapper : Function<HomeRaw, Home> {
    override fun apply(programs: HomeRaw): Home = programs.sanitize()
}
