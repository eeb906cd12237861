/*
 * Holds a see-all label whose default text is "See All".
 */
package com.weltevia.android.core.data.model

data class QuickFindSeeAll(
    val title: String = "See All"
)
