/*
 * Carries program info text, an icon list and three optional calls to action.
 */
package com.weltevia.android.core.data.model

data class ProgramInfo(
    val title: String,
    val subtitle: String,
    val description: String,
    val iconList: List<IconInfo>,
    val linkCta: ProgramCta?,
    val primaryCta: ProgramCta?,
    val secondaryCta: ProgramCta?,
    val loggingContext: Map<String, Any?>?
)
