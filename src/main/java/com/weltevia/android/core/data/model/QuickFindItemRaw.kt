/*
 * Builds a QuickFindItem from loosely typed fields and returns null when title or key is null,
 * because the !! throws and the catch turns that into null. isSelected defaults to false, and all
 * other fields pass through unchanged.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class QuickFindItemRaw(
    val title: String?,
    val key: String?,
    val icon: String?,
    val isBigger: Boolean?,
    val isCircular: Boolean?,
    val isBitmap: Boolean?,
    val isSelected: Boolean?,
    val loggingContext: Map<String, String>?
) : RawData<QuickFindItem> {

    override fun sanitize(): QuickFindItem? {
        return try {
            QuickFindItem(
                title = title!!,
                key = key!!,
                icon = icon,
                isBigger = isBigger,
                isCircular = isCircular,
                isBitmap = isBitmap,
                isSelected = isSelected ?: false,
                loggingContext = loggingContext
            )
        } catch (ignored: Exception) {
            null
        }
    }
}
