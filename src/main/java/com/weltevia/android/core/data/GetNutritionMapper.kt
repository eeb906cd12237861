/*
 * Converts a raw home response into the app model, return type inferred from sanitize.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.Home
import com.weltevia.android.core.data.model.HomeRaw
import io.reactivex.functions.Function

internal object GetNutritionMapper : Function<HomeRaw, Home> {
    override fun apply(it: HomeRaw) = it.sanitize()
}
