/*
 * Room entity for the workoutInfos table, keyed by id, with a required parentType and an optional
 * parentId and parentName. Its companion holds fixed type strings.
 */
package com.weltevia.android.core.data.room.workoutinfo.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * This table name must match the one in the migration SQL in WorkoutInfoDatabase.
 */
@Entity(tableName = "workoutInfos")
data class WorkoutInfo(
    @PrimaryKey
    var id: String,
    var parentType: String,
    var parentId: String?,
    var parentName: String?
) {
    companion object {
        /**
         * The values mix camelCase and hyphenated forms, so compare stored strings exactly as
         * written here.
         */
        const val INFO_TYPE_SPOTLIGHT = "spotlight"
        const val INFO_TYPE_COACH = "coach"
        const val INFO_TYPE_SEARCH = "search"
        const val INFO_TYPE_COMMUNITY = "community"
        const val INFO_TYPE_ACTIVITY = "activity"
        const val INFO_TYPE_REMINDER = "reminder"
        const val INFO_TYPE_TRAINER_DETAILS = "trainerDetails"
        const val INFO_TYPE_EARLY_END_ASSISTANCE = "earlyEndAssistance"
        const val INFO_TYPE_WALLED_GARDEN = "wall-list"

        /** Workout info type definitions **/
        const val INFO_TYPE_QUICKFIND = "quickfind"
        const val INFO_TYPE_RECOMMENDED = "recommended-workouts"

        /** Workout list type definitions **/
        const val INFO_TYPE_BROWSE_CAROUSEL = "browse-carousel"
        const val INFO_TYPE_PREMIUM_LIST = "premiumList"
    }
}
