/*
 * Turns raw call-to-action data into typed actions. sanitize resolves the type string through
 * HcCtaAction.getType, turns the duration, calories and distance strings into doubles, and drops
 * any action of unknown type. toCta sends this object through JSON into a CtaActionRaw so that
 * class's own sanitize does the conversion.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData
import com.google.gson.Gson
import org.joda.time.DateTime
import timber.log.Timber

class HcCtaActionRaw(
    val type: String,
    val queryString: String?,
    val activityTypeId: String?,
    val attributionType: String?,
    val attributionId: String?,
    val activityId: String?,
    val workoutId: String?,
    val challengeId: String?,
    val activityTime: DateTime? = null,
    val workoutType: String? = null,
    val duration: String? = null,
    val calories: String? = null,
    val distance: String? = null,
    val planItemId: String? = null,
    val programId: String? = null
) : RawData<HcCtaAction> {
    override fun sanitize(): HcCtaAction? {
        // An UNKNOWN type skips construction and falls through to the null return, so callers must
        // handle a missing action.
        if (HcCtaAction.getType(type) != HcCtaAction.Type.UNKNOWN) {
            return HcCtaAction(
                HcCtaAction.getType(type),
                queryString,
                activityTypeId,
                attributionType,
                attributionId,
                activityId,
                workoutId,
                challengeId,
                activityTime,
                workoutType,
                duration.toSafeDouble(),
                calories.toSafeDouble(),
                distance.toSafeDouble(),
                planItemId,
                programId
            )
        }
        return null
    }

    fun toCta(): CtaAction? {
        var ctaAction: CtaAction?
        try {
            val gson = Gson()
            // Gson copies values by matching field names, so only fields whose names CtaActionRaw
            // shares survive the round trip.
            val json = gson.toJson(this)
            val ctaActionRaw = gson.fromJson(json, CtaActionRaw::class.java)

            ctaAction = ctaActionRaw.sanitize()
            Timber.e("Sanitized cta: $ctaAction")
        } catch (e: Exception) {
            Timber.e("Error converting hc cta to cta")
            // Any exception during JSON conversion or sanitizing ends here, and the method returns
            // null instead of throwing.
            ctaAction = null
        }
        return ctaAction
    }
}
