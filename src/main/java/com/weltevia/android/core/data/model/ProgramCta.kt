/*
 * Describes a program call-to-action with optional text, icon and highlight colours, plus a
 * required raw action.
 */
package com.weltevia.android.core.data.model

data class ProgramCta(
    val text: String?,
    val iconUrl: String?,
    val highlight: Highlight?,
    val action: CtaActionRaw
) {

    data class Highlight(
        val backgroundColor: String,
        val textColor: String
    )

}
