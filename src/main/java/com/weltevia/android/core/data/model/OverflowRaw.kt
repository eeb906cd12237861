/*
 * Turns raw overflow data into an Overflow, and yields null whenever the action is absent or its
 * sanitize call returns null.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

data class OverflowRaw(
    val action: HcCtaActionRaw?,
    val text: String) : RawData<Overflow> {

    override fun sanitize(): Overflow? {
        if (action?.sanitize() == null) {
            return null
        }
        return Overflow(action.sanitize(), text)
    }
}
