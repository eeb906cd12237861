/*
 * Returns null when title or isCollapsed is null, unlike the item, whose selection defaults to
 * false. Groups whose sanitize returns null are dropped, and a null group list becomes empty.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class QuickFindPageRaw(
    val title: String?,
    val isCollapsed: Boolean?,
    val groups: List<QuickFindGroupRaw>?
) : RawData<QuickFindPage> {

    override fun sanitize(): QuickFindPage? {
        return try {
            QuickFindPage(
                title = title!!,
                isCollapsed = isCollapsed!!,
                groups = groups?.mapNotNull { it.sanitize() } ?: emptyList()
            )
        } catch (ignored: Exception) {
            null
        }
    }
}
