/*
 * Turns nullable parsed titles into a QuickFindCta and returns null instead when either title is
 * missing.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class QuickFindCtaRaw(
    val searchTitle: String?,
    val resultsTitle: String?
) : RawData<QuickFindCta?> {

    override fun sanitize(): QuickFindCta? {
        return try {
            QuickFindCta(searchTitle ?: error(""), resultsTitle ?: error(""))
        } catch (e: Exception) {
            null
        }
    }
}
