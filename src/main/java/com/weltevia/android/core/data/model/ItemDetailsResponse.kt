/*
 * Describes an item's details, including workouts, completion date, logging data and an optional
 * footer with up to two call-to-action buttons, and derives two flags from these fields.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.features.recommendations.ExperimentToLog
import java.util.HashMap
import org.joda.time.DateTime

data class ItemDetailsResponse(
    val title: String? = null,
    val subtitle: String? = null,
    val image: String? = null,
    val backgroundColor: String? = null,
    val description: String? = null,
    val explanation: String? = null,
    val workouts: List<WorkoutClass>? = emptyList(),
    val completedDate: DateTime?,
    val footer: Footer?,
    val loggingContext: HashMap<String, String>? = null,
    val experiments: List<ExperimentToLog>? = null
) {
    /**
     * False when footer is null; the smart cast on the val lets sticky be read directly.
     */
    val isFooterSticky: Boolean
        get() = footer != null && footer.sticky

    /**
     * True when either text is non-null, even if it is empty.
     */
    val isInfoEnabled: Boolean
        get() = description != null || explanation != null

    data class Footer(
        val sticky: Boolean,
        val primaryCta: FooterCta?,
        val secondaryCta: FooterCta?
    )

    data class FooterCta(
        val title: String,
        val backgroundColor: String,
        val textColor: String,
        val action: HcCtaActionRaw?
    )
}
