/*
 * Holds the list of search sections in one response.
 */
package com.weltevia.android.core.data.model

data class SearchV2Response(
        val sections: List<SearchSection>
)
