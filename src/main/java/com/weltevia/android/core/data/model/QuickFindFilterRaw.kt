/*
 * Converts parsed filter fields into a QuickFindFilter. Invalid pages are dropped and a missing
 * page list becomes empty, but a missing or invalid call to action makes the whole result null.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class QuickFindFilterRaw(
    val data: List<QuickFindPageRaw>?,
    val cta: QuickFindCtaRaw?,
    val loggingContext: Map<String, String>?
) : RawData<QuickFindFilter?> {

    override fun sanitize(): QuickFindFilter? {
        return try {
            QuickFindFilter(
                data?.mapNotNull { it.sanitize() } ?: emptyList(),
                cta?.sanitize() ?: error(""),
                loggingContext
            )
        } catch (e: Exception) {
            null
        }
    }
}
