/*
 * Converts a fitness profile response into the app model through the imported toAppModel extension
 * rather than a sanitize call.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.FitnessProfile
import com.weltevia.android.core.data.model.FitnessProfileResponse
import com.weltevia.android.core.data.model.toAppModel
import io.reactivex.functions.Function

internal object GetFitnessProfileMapper : Function<FitnessProfileResponse, FitnessProfile> {
    override fun apply(it: FitnessProfileResponse): FitnessProfile = it.toAppModel()
}
