/*
 * Turns a raw workout and raw list, read by Gson, into a SavedListOp, or into null if it fails.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData
import com.google.gson.annotations.SerializedName

data class SavedListOpRaw(
    private val workout: WorkoutClassRaw,
    @SerializedName(value = "list")
    private val savedList: SavedListRaw
) : RawData<SavedListOp> {

    override fun sanitize(): SavedListOp? {
        return try {
            // If either part sanitizes to null, the !! throws, and the catch makes the whole
            // result null.
            val workout = workout.sanitize()!!
            val savedList = savedList.sanitize()!!
            SavedListOp(workout, savedList)
        } catch (e: Exception) {
            null
        }
    }
}
