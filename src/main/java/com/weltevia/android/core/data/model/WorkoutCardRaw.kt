/*
 * Holds a card as received, with every field nullable, and converts it to WorkoutCard through
 * sanitize. A missing viewType or title makes the !! throw, and the catch turns that into null.
 * action is sanitized separately, and the resulting card keeps null cardPosition and dateTime.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class WorkoutCardRaw(private val viewType: String?,
                     private val active: Boolean?,
                     private val topCaption: String?,
                     private val title: String?,
                     private val subtitle: String?,
                     private val leftIcon: String?,
                     private val rightIcon: String?,
                     private val description: String?,
                     private val action: ActionRaw?,
                     private val topCaptionColor: String?,
                     private val cta: StatCardCta?
) : RawData<WorkoutCard> {

    override fun sanitize(): WorkoutCard? {
        try {
            return WorkoutCard(viewType!!, active, topCaption, title!!, subtitle,
                    leftIcon, rightIcon, description, action?.sanitize(), topCaptionColor, cta)
        } catch (e: Exception) {
            // Any exception raised while building the card, not only a missing required field, is
            // discarded here and yields null.
            return null
        }

    }
}
