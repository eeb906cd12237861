/*
 * Checks parsed group fields and builds a QuickFindGroup, or returns null when the title or key is
 * missing. A missing selection flag becomes false, and items that fail their own check are
 * dropped.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class QuickFindGroupRaw(
    val title: String?,
    val type: String?,
    val key: String?,
    val isMultiSelect: Boolean?,
    val showMoreText: String?,
    val showMoreLimit: Int?,
    val items: List<QuickFindItemRaw>?
) : RawData<QuickFindGroup?> {

    override fun sanitize(): QuickFindGroup? {
        return try {
            QuickFindGroup(
                title ?: error(""),
                type,
                key ?: error(""),
                isMultiSelect ?: false,
                showMoreText,
                getUpdatedLimit(showMoreLimit),
                items?.mapNotNull { it.sanitize() } ?: emptyList()
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Lowers the limit by one before it is stored, so 5 becomes 4 and null stays null.
     */
    private fun getUpdatedLimit(limit: Int?): Int? {
        return limit?.minus(1)
    }
}
