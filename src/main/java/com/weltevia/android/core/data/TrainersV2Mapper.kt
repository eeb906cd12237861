/*
 * Cleans a list of raw V2 trainers for an RxJava map step, sanitizing each element.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.TrainerV2
import com.weltevia.android.core.data.model.TrainerV2Raw

import io.reactivex.functions.Function

/**
 * Object to map a list of trainers.
 */
internal object TrainersV2Mapper : Function<List<TrainerV2Raw>, List<TrainerV2>> {
    /**
     * Null results from sanitize() are filtered out, and an empty input yields an empty list.
     */
    override fun apply(trainers: List<TrainerV2Raw>): List<TrainerV2> =
        trainers.map { it.sanitize() }.filterNotNull()
}
