/*
 * Maps raw home views to app models; mapNotNull drops each entry whose sanitize gives null, so
 * three inputs with one null yield two.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.HomeView
import com.weltevia.android.core.data.model.HomeViewRaw
import io.reactivex.functions.Function

internal object GetHomeFeedMapper : Function<List<HomeViewRaw>, List<HomeView>> {
    override fun apply(it: List<HomeViewRaw>): List<HomeView> {
        return it.mapNotNull { it.sanitize() }
    }
}
