/*
 * Holds the trending search query strings.
 */
package com.weltevia.android.core.data.model

data class TrendingSearchTerms(val queries: List<String>)
