/*
 * Carries a program header: background image, title and subtitle, plus optional badge, progress,
 * avatars and calls to action.
 */
package com.weltevia.android.core.data.model

data class ProgramHeader(
    val backgroundImage: String,
    val badgeImage: String?,
    val title: String,
    val titleAction: CtaActionRaw?,
    val subtitle: String,
    val percentComplete: Float?,
    val progressText: String?,
    val avatars: List<Avatar>?,
    val primaryCta: ProgramCta?,
    val infoCta: ProgramCta?
) {
    /**
     * Each avatar holds only an image URL, and the avatars list itself may be null.
     */
    data class Avatar(
        val imageUrl: String
    )
}
