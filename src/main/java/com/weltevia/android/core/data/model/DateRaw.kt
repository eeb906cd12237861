/*
 * Turns a raw label and optional highlight into a WelteviaDate. It returns null when the label is
 * null or construction throws.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class DateRaw(
    private val label: String?,
    private val highlight: HighlightRaw?
) : RawData<WelteviaDate> {
    override fun sanitize(): WelteviaDate? {
        return try {
            WelteviaDate(
                label!!,
                highlight?.sanitize()
            )
        } catch (e: Exception) {
            null
        }
    }
}
