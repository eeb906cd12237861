/*
 * Converts a raw quick-find filter into its app model; the declared nullable return mirrors what
 * sanitize gives.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.QuickFindFilter
import com.weltevia.android.core.data.model.QuickFindFilterRaw
import io.reactivex.functions.Function

internal object GetQuickFindFilterMapper : Function<QuickFindFilterRaw, QuickFindFilter> {
    override fun apply(it: QuickFindFilterRaw): QuickFindFilter? = it.sanitize()
}
