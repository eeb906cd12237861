/*
 * Carries a plan item in its raw string-typed form and converts it into a PlanItem through
 * sanitize. Status and type strings go through PlanItem's lookup functions with their defaults,
 * and nested raw objects are sanitized themselves.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class PlanItemRaw(val type: String,
                  val status: String,
                  val image: String?,
                  val title: String,
                  val description: String?,
                  val explanation: String?,
                  val content: FeedContentRaw?,
                  val primaryCta: HcCtaRaw?,
                  val secondaryCta: HcCtaRaw?,
                  val overlay: Overlay?,
                  var loggingContext: HashMap<String, String>? = null,
                  val subtitle: String?,
                  val sortKey: String?,
                  val backgroundColor: String?,
                  val attributionType: String?,
                  val attributionId: String?,
                  val action: HcCtaActionRaw?,
                  val overflow: List<OverflowRaw>?) : RawData<PlanItem> {

    /**
     * itemType comes from the "item-type" entry of loggingContext and is "" when that entry or the
     * map is missing. previousStatus always starts as null. Overflow entries whose sanitize
     * returns null are dropped, so the list can be shorter than the input. Any exception thrown
     * during conversion is printed, and the result is null.
     */
    override fun sanitize(): PlanItem? {
        return try {
            PlanItem(type = PlanItem.getType(type),
                itemType = loggingContext?.get("item-type") ?: "",
                status = PlanItem.getStatus(status),
                image = image,
                title = title, description = description,
                explanation = explanation, content = content?.sanitize(),
                primaryCta = primaryCta?.sanitize(),
                secondaryCta = secondaryCta?.sanitize(),
                previousStatus = null,
                overlay = overlay, subtitle = subtitle,
                sortKey = sortKey, backgroundColor = backgroundColor,
                attributionType = attributionType,
                attributionId = attributionId,
                action = action?.sanitize(),
                overflow = overflow?.map { it.sanitize() }?.filterNotNull()
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

}
