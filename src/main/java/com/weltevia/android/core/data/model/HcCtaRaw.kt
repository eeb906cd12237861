/*
 * Wraps a raw action and highlight into a Cta, and yields null when the action's type is
 * unrecognized.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class HcCtaRaw(
    val text: String,
    val action: HcCtaActionRaw,
    val highlight: HighlightRaw
) : RawData<Cta> {
    override fun sanitize(): Cta? {
        // The action is sanitized twice: once to test it and again to build the Cta.
        return if (action.sanitize() != null) {
            Cta(
                text,
                action.sanitize(),
                highlight.sanitize()
            )
        } else null
    }
}
