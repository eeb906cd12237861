/*
 * Carries the raw, all-optional fields of a call-to-action as parsed and maps them onto a
 * CtaAction. The type string becomes an ActionType through ActionType.getType, and the ids list is
 * flattened into one comma-separated string; every other field passes through unchanged. Several
 * fields are var, so they can be changed after parsing and before sanitize runs.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class CtaActionRaw(
    val type: String?,
    var categoryId: String?,
    var subCategoryId: String?,
    var trainerId: String?,
    var programId: String?,
    var workoutId: String?,
    var challengeId: String?,
    var bucketId: String?,
    var searchId: String?,
    var listId: String?,
    var activityId: String?,
    val statType: String?,
    var url: String?,
    val quickfindQueryString: String?,
    val showsBackgroundOnLoad: Boolean?,
    val queryString: String?,
    val initialTab: String? = null,
    val feedId: String? = null,
    val id: String? = null,
    val title: String? = null,
    val minDaysPerWeek: Int? = null,
    val durationInDays: Int? = null,
    val planItemId: String? = null,
    val activityTypeId: String? = null,
    val attributionType: String? = null,
    val attributionId: String? = null,
    val contentType: String? = null,
    val ids: List<String>? = null,
    val logInitialTab: String? = null,
    val userId: String? = null,
    val streakLength: Int? = null,
    val glossaryId: String? = null,
    val viewAsEarned: Boolean? = false,
    val userProgramProgressId: String? = null,
    var teamId: String? = null,
    val promoId: String? = null,
    val screenType: String? = null
) : RawData<CtaAction?> {

    /**
     * Arguments are passed by position, so their order must match the CtaAction constructor;
     * swapping two String ids would still compile but would route the values to the wrong fields.
     */
    override fun sanitize(): CtaAction? {
        return try {
            // For ids, a list ["a","b"] becomes "a,b", and a null list stays null.
            CtaAction(
                ActionType.getType(type),
                categoryId,
                subCategoryId,
                trainerId,
                programId,
                workoutId,
                challengeId,
                bucketId,
                searchId,
                listId,
                activityId,
                statType,
                url,
                quickfindQueryString,
                showsBackgroundOnLoad,
                queryString,
                initialTab,
                feedId,
                id,
                title,
                minDaysPerWeek,
                durationInDays,
                planItemId,
                activityTypeId,
                attributionType,
                attributionId,
                contentType,
                ids?.joinToString(","),
                logInitialTab,
                userId,
                streakLength,
                glossaryId,
                viewAsEarned,
                userProgramProgressId,
                teamId,
                promoId,
                screenType
            )
        } catch (ex: Exception) {
            // Any exception during conversion is printed and swallowed, so callers receive null
            // instead of a crash and must handle a missing action.
            ex.printStackTrace()
            null
        }
    }
}
