/*
 * Cleans a list of raw trainers for an RxJava map step, sanitizing each one.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.Trainer
import com.weltevia.android.core.data.model.TrainerRaw

import io.reactivex.functions.Function

/**
 * Object to map a list of trainers.
 */
internal object TrainersMapper : Function<List<TrainerRaw>, List<Trainer>> {
    /**
     * Entries that sanitize to null are dropped, so the output keeps input order but may be
     * shorter.
     */
    override fun apply(trainers: List<TrainerRaw>): List<Trainer> =
        trainers.map { it.sanitize() }.filterNotNull()
}
