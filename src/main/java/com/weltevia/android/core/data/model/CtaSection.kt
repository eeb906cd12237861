/*
 * Holds call-to-action text with an optional highlight and action.
 */
package com.weltevia.android.core.data.model

data class CtaSection(
        val text: String,
        val highlight: Highlight?,
        val action: CtaAction?
)
