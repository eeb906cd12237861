/*
 * Turns a raw call-to-action into a Cta, passing text and highlight through unchanged and
 * sanitizing any action.
 */
package com.weltevia.android.features.recommendations

import com.weltevia.android.core.data.model.CtaActionRaw

class CtaRaw(
    val text: String,
    val highlight: Highlight,
    val action: CtaActionRaw? = null
) {
    fun sanitize() = Cta(text = text, highlight = highlight, action = action?.sanitize())
}
