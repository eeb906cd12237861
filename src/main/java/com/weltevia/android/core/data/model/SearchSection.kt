/*
 * Titled group of search results with an optional nudge, whose raw CTA is sanitized lazily on
 * first read and cached.
 */
package com.weltevia.android.core.data.model

data class SearchSection(
    val title: String,
    val nudge: Nudge?,
    val items: List<SearchResult>
) : BaseSeachResult() {

    data class Nudge(
        val text: String,
        val cta: CtaActionRaw?
    ) {
        val ctaItem: CtaAction? by lazy {
            cta?.sanitize()
        }
    }
}
