/*
 * Turns a raw question prompt, whose fields may all be null, into a QuestionPrompt. isPhotoPick is
 * not copied, so it keeps its false default.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

data class QuestionPromptRaw(
    var header: TextHighlightRaw? = null,
    var title: String? = null,
    var description: String? = null,
    var primaryCta: TextHighlightRaw?=null,
    var secondaryCta: TextHighlightRaw?=null,
    var backgroundImage: String? = null
) : RawData<QuestionPrompt> {
    /**
     * primaryCta must be set, because a null value makes sanitize throw a NullPointerException.
     */
    override fun sanitize(): QuestionPrompt {
        return QuestionPrompt(
            header = header?.sanitize(),
            title = title,
            description = description,
            primaryCta = primaryCta?.sanitize()!!,
            secondaryCta = secondaryCta?.sanitize(),
            backgroundImage = backgroundImage
        )
    }
}
