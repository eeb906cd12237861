/*
 * Converts a stat card payload whose fields may all be null into a StatCard through sanitize.
 * Required fields are forced non-null, nested parts sanitize themselves, and any exception during
 * construction yields a null card instead of propagating.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class StatCardRaw(
    private val viewType: ViewType?,
    private val title: String?,
    private val action: CtaActionRaw?,
    private val nudge: CardNudgeRaw?,
    private val weekdays: List<String>?,
    private val dates: List<DateRaw>?,
    private val leftContainer: ContainerRaw?,
    private val rightContainer: ContainerRaw?,
    private val decimalPlaces: Int?,
    private val todayHighlight: HighlightRaw?,
    private val consecutiveWeeksWorkedOut: Int?,
    private val workoutsFinishedThisWeek: Int?
) : RawData<StatCard> {
    @Suppress("TooGenericExceptionCaught")
    override fun sanitize(): StatCard? {
        // A null viewType or title throws at the !! and lands in the catch, as does any exception
        // from a nested sanitize call.
        return try {
            StatCard(
                viewType = viewType!!,
                title = title!!,
                action = action?.sanitize(),
                nudge = nudge?.sanitize(),
                weekdays = weekdays,
                dates = dates?.mapNotNull {
                    // Dates whose sanitize returns null are dropped rather than failing the card.
                    it.sanitize()
                },
                leftContainer = leftContainer?.sanitize(),
                rightContainer = rightContainer?.sanitize(),
                decimalPlaces = decimalPlaces,
                todayHighlight = todayHighlight?.sanitize(),
                consecutiveWeeksWorkedOut = consecutiveWeeksWorkedOut,
                workoutsFinishedThisWeek = workoutsFinishedThisWeek
            )
        } catch (e: Exception) {
            null
        }
    }
}
