/*
 * Turns a raw home-typed collections response into the app model by delegating all of the work to
 * sanitize.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.Home
import com.weltevia.android.core.data.model.HomeRaw
import io.reactivex.functions.Function

internal object GetCollectionsMapper : Function<HomeRaw, Home> {
    override fun apply(it: HomeRaw): Home {
        return it.sanitize()
    }
}
