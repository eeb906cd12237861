/*
 * Turns unvalidated highlight strings into a Highlight. The three color values pass through
 * appendColorPoundSign, while the three gradient strings are copied unchanged.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

/**
 * @see Highlight
 */
class HighlightRaw
constructor(private val backgroundColor: String? = null,
            private val backgroundGradient: String? = null,
            private val textColor: String? = null,
            private val textGradient: String? = null,
            private val borderColor: String? = null,
            private val borderGradient: String? = null) : RawData<Highlight> {

    override fun sanitize(): Highlight {
        return try {
            Highlight(appendColorPoundSign(backgroundColor),
                    backgroundGradient,
                    appendColorPoundSign(textColor),
                    textGradient,
                    appendColorPoundSign(borderColor),
                    borderGradient)
        } catch (e: Exception) {
            // If any of the three appendColorPoundSign calls throws, the whole result falls back
            // to a Highlight with every field null, dropping even values that converted without
            // error.
            Highlight()
        }
    }
}
