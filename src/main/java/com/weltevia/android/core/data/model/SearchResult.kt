/*
 * Search result row whose raw action is turned into a CtaAction only on first access and then
 * cached.
 */
package com.weltevia.android.core.data.model

data class SearchResult(
    val title: String,
    val subtitle: String,
    val imageUrl: String,
    val imageBackgroundColor: String?,
    val imageStyle: String,
    var loggingContext: Map<String, Any>?,
    val action: CtaActionRaw?
) : BaseSeachResult() {

    val actionItem: CtaAction? by lazy {
        action?.sanitize()
    }

    /**
     * These are the expected imageStyle values, but nothing here enforces them.
     */
    companion object {
        const val roundedRect = "roundedRect"
        const val circle = "circle"
    }
}
