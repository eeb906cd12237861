/*
 * Converts a raw search result response into its app model for RxJava streams; all shaping happens
 * inside sanitize.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.SearchResultResponse
import com.weltevia.android.core.data.model.SearchResultResponseRaw
import io.reactivex.functions.Function

internal object GetContentListMapper : Function<SearchResultResponseRaw, SearchResultResponse> {
    override fun apply(it: SearchResultResponseRaw): SearchResultResponse = it.sanitize()
}
