/*
 * Raw form of TextHighlight whose fields may be null.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

data class TextHighlightRaw(
    var text: String? = null,
    var highlight: HighlightRaw? = null
) : RawData<TextHighlight> {
    /**
     * Throws NullPointerException if text is null, while a null highlight simply stays null.
     */
    override fun sanitize(): TextHighlight {
        return TextHighlight(
            text = text!!,
            highlight = highlight?.sanitize()
        )
    }
}
